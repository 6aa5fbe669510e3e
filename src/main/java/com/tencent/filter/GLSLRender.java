/*
 * Declares one class that only holds integer fields and static native methods, with no Java logic
 * and no instance state. The native methods take and return Android Bitmaps, byte and int arrays,
 * QImage objects, ints, floats and long values, and their bodies come from a native library bound
 * through JNI. Callers read the integer fields and pass values straight to these methods. Nothing
 * in Java links one native call to another, so any required order of calls or pairing comes from
 * the native side.
 */
package com.tencent.filter;

import android.graphics.Bitmap;

/**
 * Every field is public static but not final, so any code can reassign it at runtime. None of them
 * is a compile-time constant, so none can be used as a switch case label, and reads are never
 * inlined into calling classes.
 */
public class GLSLRender {

  // 0
  public static int enumValue0= 0;
  /**
   * The non-Alt fields are grouped out of numeric order: 0 to 20, 73 to 98, 21 to 46, 47 to 72,
   * 125 to 136, then 99 to 124. Together they cover 0 through 136 once each. Each field's value
   * equals the number in its name.
   */
  public static int enumValue1= 1; // 1
  public static int enumValue2= 2; // 2
  public static int enumValue3= 3; // 3
  public static int enumValue4= 4; // 4
  public static int enumValue5= 5; // 5
  public static int enumValue6= 6; // 6
  public static int enumValue7= 7; // 7
  public static int enumValue8= 8; // 8
  public static int enumValue9= 9; // 9
  public static int enumValue10= 10; // 10
  public static int enumValue11= 11; // 11
  public static int enumValue12= 12; // 12
  public static int enumValue13= 13; // 13
  public static int enumValue14= 14; // 14
  public static int enumValue15= 15; // 15
  public static int enumValue16= 16; // 16
  public static int enumValue17= 17; // 17
  public static int enumValue18= 18; // 18
  public static int enumValue19= 19; // 19
  public static int enumValue20= 20; // 20

  /**
   * This group picks up at 73, not 21, and the 21 to 72 range follows below. Source order has no
   * effect on the values.
   */
  public static int enumValue73= 73; // 73
  public static int enumValue74= 74; // 74
  public static int enumValue75= 75; // 75
  public static int enumValue76= 76; // 76
  public static int enumValue77= 77; // 77
  public static int enumValue78= 78; // 78
  public static int enumValue79= 79; // 79
  public static int enumValue80= 80; // 80
  public static int enumValue81= 81; // 81
  public static int enumValue82= 82; // 82
  public static int enumValue83= 83; // 83
  public static int enumValue84= 84; // 84
  public static int enumValue85= 85; // 85
  public static int enumValue86= 86; // 86
  public static int enumValue87= 87; // 87
  public static int enumValue88= 88; // 88
  public static int enumValue89= 89; // 89
  public static int enumValue90= 90; // 90
  public static int enumValue91= 91; // 91
  public static int enumValue92= 92; // 92
  public static int enumValue93= 93; // 93
  public static int enumValue94= 94; // 94
  public static int enumValue95= 95; // 95
  public static int enumValue96= 96; // 96
  public static int enumValue97= 97; // 97
  public static int enumValue98= 98; // 98

  /**
   * Fills 21 to 46, between the 0 to 20 group and the 47 to 72 group.
   */
  public static int enumValue21= 21; // 21
  public static int enumValue22= 22; // 22
  public static int enumValue23= 23; // 23
  public static int enumValue24= 24; // 24
  public static int enumValue25= 25; // 25
  public static int enumValue26= 26; // 26
  public static int enumValue27= 27; // 27
  public static int enumValue28= 28; // 28
  public static int enumValue29= 29; // 29
  public static int enumValue30= 30; // 30
  public static int enumValue31= 31; // 31
  public static int enumValue32= 32; // 32
  public static int enumValue33= 33; // 33
  public static int enumValue34= 34; // 34
  public static int enumValue35= 35; // 35
  public static int enumValue36= 36; // 36
  public static int enumValue37= 37; // 37
  public static int enumValue38= 38; // 38
  public static int enumValue39= 39; // 39
  public static int enumValue40= 40; // 40
  public static int enumValue41= 41; // 41
  public static int enumValue42= 42; // 42
  public static int enumValue43= 43; // 43
  public static int enumValue44= 44; // 44
  public static int enumValue45= 45; // 45
  public static int enumValue46= 46; // 46

  public static int enumValue47= 47; // 47
  public static int enumValue48= 48; // 48
  public static int enumValue49= 49; // 49
  public static int enumValue50= 50; // 50
  public static int enumValue51= 51; // 51
  public static int enumValue52= 52; // 52
  public static int enumValue53= 53; // 53
  public static int enumValue54= 54; // 54
  public static int enumValue55= 55; // 55
  public static int enumValue56= 56; // 56
  public static int enumValue57= 57; // 57
  public static int enumValue58= 58; // 58
  public static int enumValue59= 59; // 59
  public static int enumValue60= 60; // 60
  public static int enumValue61= 61; // 61
  public static int enumValue62= 62; // 62
  public static int enumValue63= 63; // 63
  public static int enumValue64= 64; // 64
  public static int enumValue65= 65; // 65
  public static int enumValue66= 66; // 66
  public static int enumValue67= 67; // 67
  public static int enumValue68= 68; // 68
  public static int enumValue69= 69; // 69
  public static int enumValue70= 70; // 70
  public static int enumValue71= 71; // 71
  public static int enumValue72= 72; // 72

  /**
   * Holds the top of the 0 to 136 run. These fields have no trailing value comments, but each
   * value still matches its name.
   */
  public static int enumValue125= 125;
  public static int enumValue126= 126;
  public static int enumValue127= 127;
  public static int enumValue128= 128;
  public static int enumValue129= 129;
  public static int enumValue130= 130;
  public static int enumValue131= 131;
  public static int enumValue132= 132;
  public static int enumValue133= 133;
  public static int enumValue134= 134;
  public static int enumValue135= 135;
  public static int enumValue136= 136;

  /**
   * Each Alt field holds the same value as the field of the same number without the suffix, for
   * example enumValue5Alt and enumValue5 are both 5. Comparing by value cannot tell the two sets
   * apart.
   */
  public static int enumValue0Alt= 0; // 0
  public static int enumValue1Alt= 1; // 1
  public static int enumValue2Alt= 2; // 2
  public static int enumValue3Alt= 3; // 3
  public static int enumValue4Alt= 4; // 4
  public static int enumValue5Alt= 5; // 5
  public static int enumValue6Alt= 6; // 6
  public static int enumValue7Alt= 7; // 7
  public static int enumValue8Alt= 8; // 8
  public static int enumValue9Alt= 9; // 9
  public static int enumValue10Alt= 10; // 10
  public static int enumValue11Alt= 11; // 11
  public static int enumValue12Alt= 12; // 12
  public static int enumValue13Alt= 13; // 13

  /**
   * Fills 99 to 124, closing the gap between the 73 to 98 group and the 125 to 136 group.
   */
  public static int enumValue99= 99; // 99
  public static int enumValue100= 100; // 100
  public static int enumValue101= 101; // 101
  public static int enumValue102= 102; // 102
  public static int enumValue103= 103; // 103
  public static int enumValue104= 104; // 104
  public static int enumValue105= 105; // 105
  public static int enumValue106= 106; // 106
  public static int enumValue107= 107; // 107
  public static int enumValue108= 108; // 108
  public static int enumValue109= 109; // 109
  public static int enumValue110= 110; // 110
  public static int enumValue111= 111; // 111
  public static int enumValue112= 112; // 112
  public static int enumValue113= 113; // 113
  public static int enumValue114= 114; // 114
  public static int enumValue115= 115; // 115
  public static int enumValue116= 116; // 116
  public static int enumValue117= 117; // 117
  public static int enumValue118= 118; // 118
  public static int enumValue119= 119; // 119
  public static int enumValue120= 120; // 120
  public static int enumValue121= 121; // 121
  public static int enumValue122= 122; // 122
  public static int enumValue123= 123; // 123
  public static int enumValue124= 124; // 124

  /**
   * Sits far outside the 0 to 136 run, so a range check over that run would not include it.
   */
  public static int enumValue36197= 36197;
  /**
   * 3553 is 0x0DE1, the value of the GL_TEXTURE_2D enum in OpenGL and OpenGL ES.
   */
  public static int GL_TEXTURE_2D= 3553;


  /**
   * Each native method is bound by JNI to a symbol mangled from the package, class and method
   * name. Renaming any of them breaks the link. The class has no static block that loads a
   * library, so a matching library must already be loaded before the first call, or the call
   * throws UnsatisfiedLinkError.
   */
  public static native void nativeCopyTexture2(QImage atof);

  /**
   * QImage is used without an import, so it resolves to a type in com.tencent.filter. Its Java and
   * native definitions must stay in step.
   */
  public static native QImage nativeCopyTexture(int atoi, int atoii);

  public static native QImage nativeCopyTextureWithShare(int atoi, int atoii, int atoiii, int atoiv);

  public static native void nativePushDataFromTexture(byte[] ATOB, int atoi, int atoii, int atoiii);

  /**
   * Bitmap is android.graphics.Bitmap, the only import. The native side receives it as a JNI
   * object reference.
   */
  public static native void nativePushBitmapFromTexture(Bitmap ATOA, int atoi);

  public static native void nativeToRGBData(byte[] ATOB, int atoi, int atoii);

  public static native void nativeTextImage(QImage ATOF, int atoi);

  public static native void nativeTextCure(int[] ATOI, int atoi);

  /**
   * The parameters are matched by position alone. Swapping two of the five ints still compiles, so
   * the compiler cannot catch a wrong order.
   */
  public static native void nativePickJepgToTexture(QImage ATOF, int atoi, int atoii, int atoiii, int atoiv, int atov, int[] ATOI);

  public static native void nativePushJepgFromTexture(QImage ATOF, int atoi, int atoii, int atoiii, int atoiv, int atov);

  public static native void nativePreprocessJepg(QImage ATOF, int[] ATOI);

  public static native int nativeCopyPixelToBitmap(Bitmap ATOA);

  public static native int nativeSnap(Bitmap Bitmap1);

  public static native void nativeUpdateScaleBitmap(Bitmap ATOA, Bitmap ATOA2, Bitmap ATOA3, int atoi, int atoii);

  public static native int nativeRenderPixelToBitmap(Bitmap ATOA, int atoi, int atoii);

  public static native int nativeCopyPixelToBitmapWithShare(Bitmap ATOA, int atoi, int atoii);

  public static native void nativeCopyTexturToDataWithShare(int atoi, byte[] ATOB, int atoii, int atoiii, int atoiv);

  public static native int nativeInitMagicEngine(int atoi, int atoii);

  public static native int nativeDeinitMagicEngine(int atoi);

  public static native int nativeCheckMagicEngine(int atoi, int atoii);

  public static native void nativePreviewData(byte[] ATOB, int atoi, int atoii, int atoiii);

  public static native void nativePreviewYuvData(byte[] ATOB, int atoi, int atoii, int atoiii);

  /**
   * Java treats the returned long as an opaque value. In this class it can only be passed back
   * through the long parameters of nativeFreeBuffer or nativeCalHistogramFromGPU.
   */
  public static native long nativeAllocBuffer(int atoi);

  public static native void nativeFreeBuffer(long ATOL);

  /**
   * Takes twelve arguments, mixing two longs, ints and floats in interleaved runs. Within a run of
   * the same type, for example atoi through atoiv or ATOF and ATOF2, a swapped argument still
   * compiles, so keep callers in declared order.
   */
  public static native void nativeCalHistogramFromGPU(long ATOL, long ATOL2, int atoi, int atoii, int atoiii,
                                                      int atoiv, float ATOF, float ATOF2, int atov, int atovi,
                                                      float ATOF3, float ATOF4);

  /**
   * Has the same three-int signature as nativeEndUseEglImage, so mixing up the two names or their
   * arguments still compiles.
   */
  public static native void nativeBeginUseEglImage(int atoi, int atoii, int atoiii);

  public static native void nativeEndUseEglImage(int atoi, int atoii, int atoiii);
}
