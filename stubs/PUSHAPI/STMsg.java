// Stand-in for the maker's WNS push message struct (JCE): one pushed message, its body and its tag.
package PUSHAPI;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STMsg extends JceStruct {
    public byte[] Data = null;
    public String MsgTag = "";

    public STMsg() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (Data != null) {
            out.write(Data, 0);
        }
        if (MsgTag != null) {
            out.write(MsgTag, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        Data = in.read((byte[]) null, 0, false);
        MsgTag = in.read("", 1, false);
    }
}
