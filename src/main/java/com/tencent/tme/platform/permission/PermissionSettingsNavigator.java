/*
 * Picks an Intent that opens a permission settings screen for the calling app.
 * findPermissionIntent walks a fixed list of vendor-specific candidates built by
 * buildCandidateIntents, in order, and returns the first one that
 * IntentResolver.INSTANCE.hasExportedActivity accepts. getPermissionIntent falls back to the
 * standard application details screen when no candidate is accepted. The object keeps no state, so
 * the single INSTANCE can be shared, and each call rebuilds its candidates from the given Context.
 */
package com.tencent.tme.platform.permission;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

import com.tencent.tme.platform.permission.helper.IntentResolver;

public final class PermissionSettingsNavigator {

  /**
   * The only instance; the private constructor below blocks any other.
   */
  public static final PermissionSettingsNavigator INSTANCE = new PermissionSettingsNavigator();

  private PermissionSettingsNavigator() {}

  public final Intent findPermissionIntent(Context context) {
    // A fresh list is built on every call, so the package-name extras always come from this
    // context.
    Iterator<Intent> iterator = this.buildCandidateIntents(context).iterator();

    while(iterator.hasNext()) {
      Intent candidate = iterator.next();
      // Order decides the result: when several candidates are accepted, the earliest wins, so the
      // first MIUI editor beats the plain MIUI package intent.
      if(IntentResolver.INSTANCE.hasExportedActivity(context, candidate)) {
        return candidate;
      }
    }

    // Null when no candidate is accepted; callers that need a non-null Intent use
    // getPermissionIntent.
    return null;
  }

  public final Intent getPermissionIntent(Context context) {
    Intent intent = this.findPermissionIntent(context);
    if(intent == null) {
      // This fallback branch always yields a non-null Intent, so getPermissionIntent never returns
      // null.
      Intent detailsIntent = new Intent();
      detailsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      // For package com.example.app, the data Uri becomes package:com.example.app, with no
      // fragment.
      detailsIntent.setData(Uri.fromParts("package", context.getPackageName(), (String)null));
      intent = detailsIntent;
    }

    return intent;
  }

  /**
   * Builds twelve candidates in a fixed order: three MIUI intents, then Meizu, Huawei and the iqoo
   * purview screen, then the six vendor pairs below. The list does not depend on the device brand.
   */
  private List<Intent> buildCandidateIntents(Context context) {
    Intent miuiAppPermissionsIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
    miuiAppPermissionsIntent.addCategory("android.intent.category.DEFAULT");
    miuiAppPermissionsIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
    miuiAppPermissionsIntent.putExtra("extra_pkgname", context.getPackageName());
    Intent miuiPermissionsIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
    miuiPermissionsIntent.addCategory("android.intent.category.DEFAULT");
    miuiPermissionsIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
    miuiPermissionsIntent.putExtra("extra_pkgname", context.getPackageName());
    Intent miuiPackageIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
    miuiPackageIntent.addCategory("android.intent.category.DEFAULT");
    // This third MIUI candidate names only the package, so any activity there that matches the
    // action and category can resolve it.
    miuiPackageIntent.setPackage("com.miui.securitycenter");
    miuiPackageIntent.putExtra("extra_pkgname", context.getPackageName());
    // The Meizu candidate is matched by action and category alone and carries the package name
    // under packageName.
    Intent meizuIntent = (new Intent("com.meizu.safe.security.SHOW_APPSEC")).putExtra("packageName", context.getPackageName());
    meizuIntent.addCategory("android.intent.category.DEFAULT");
    Intent huaweiIntent = this.createComponentIntent("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
    Intent iqooPurviewIntent = new Intent();
    // The short form with a leading dot expands the class name to
    // com.iqoo.secure.safeguard.PurviewTabActivity.
    iqooPurviewIntent.setComponent(ComponentName.unflattenFromString("com.iqoo.secure/.safeguard.PurviewTabActivity"));
    Iterable vendorActivities = CollectionsKt.listOf(new Pair[]{TuplesKt.to("com.oppo.safe", "com.oppo.safe.permission.PermissionTopActivity"), TuplesKt.to("com.color.safecenter", "com.color.safecenter.permission.PermissionTopActivity"), TuplesKt.to("com.color.safecenter", "com.coloros.privacypermissionsentry.PermissionTopActivity"), TuplesKt.to("com.coloros.safecenter", "com.coloros.privacypermissionsentry.PermissionTopActivity"), TuplesKt.to("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"), TuplesKt.to("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity")});
    // The capacity is the list's size, 6 here; the default of 10 applies only to iterables of
    // unknown size.
    Collection<Intent> vendorIntents = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(vendorActivities, 10));
    Iterator pairIterator = vendorActivities.iterator();

    while(pairIterator.hasNext()) {
      Pair pair = (Pair)pairIterator.next();
      Intent vendorIntent = new Intent();
      // The same package name is stored under three key spellings, so a target that reads any one
      // of them finds it.
      vendorIntent.putExtra("packageName", context.getPackageName());
      vendorIntent.putExtra("packagename", context.getPackageName());
      vendorIntent.putExtra("package_name", context.getPackageName());
      vendorIntent.setClassName((String)pair.getFirst(), (String)pair.getSecond());
      vendorIntents.add(vendorIntent);
    }

    // The six fixed candidates come first and the vendor intents are appended, giving one new list
    // of twelve.
    return CollectionsKt.plus(CollectionsKt.listOf(new Intent[]{miuiAppPermissionsIntent, miuiPermissionsIntent, miuiPackageIntent, meizuIntent, huaweiIntent, iqooPurviewIntent}), vendorIntents);
  }

  /**
   * Builds an explicit intent with no action, category or extras; it is used for the Huawei
   * candidate.
   */
  private Intent createComponentIntent(String pkg, String activity) {
    Intent intent = new Intent();
    intent.setComponent(new ComponentName(pkg, activity));
    return intent;
  }
}
