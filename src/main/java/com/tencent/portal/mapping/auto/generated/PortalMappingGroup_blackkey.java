package com.tencent.portal.mapping.auto.generated;

import com.tencent.portal.Destination;
import com.tencent.portal.Mapping;
import com.tencent.portal.RealMapping;
import com.tencent.portal.annotations.NotProguard;

/**
 * Lets a caller get this whole group of routes from a single create() call. Every className below
 * is a string literal, so the compiler never checks it against a real class. Renaming or moving
 * one of these screens therefore needs the matching string edited here by hand.
 */
@NotProguard
public class PortalMappingGroup_blackkey implements Mapping.Factory {
  /**
   * Returns a mapping with 66 destinations. By type string they are 51 fragment, 6
   * dialog_fragment, 6 actionsheet, and one each of jukebox_fragment, bottom_sheet_fragment and
   * activity. Twelve routes carry an interceptor: nine use login and three use song_share.
   */
  @Override
  public Mapping create() {
    // A new RealMapping is created on each call, so two calls to create() return two separate
    // mappings filled by the same sequence. m is the only object here that outlives the method.
    Mapping m = new RealMapping();

    // Each block follows this pattern. url() is the only fluent setter used, while type and
    // className are plain field writes on the builder. interceptor() returns a builder, which is
    // why build() can be chained straight after it. This route is the first of the nine that take
    // the login interceptor.
    Destination.Builder h0 = Destination.builder().url("portal://blackkey/web");
    h0.type = "fragment";
    h0.className = "com.tencent.blackkey.frontend.frameworks.webview.WebViewActivity";
    // The interceptor is attached only after type and className are set, just before build().
    // Interceptor names are plain strings too, so a misspelt name still compiles.
    m.registerDestination(h0.interceptor("login").build());

    Destination.Builder h1 = Destination.builder().url("portal://blackkey/discovery");
    h1.type = "fragment";
    h1.className = "com.tencent.blackkey.frontend.usecases.home.HomeContentListFragment";
    m.registerDestination(h1.build());

    // home, home/list and home/timeline are three separate URL strings. Each builder is given its
    // own full URL and none is derived from another.
    Destination.Builder h2 = Destination.builder().url("portal://blackkey/home");
    h2.type = "fragment";
    h2.className = "com.tencent.blackkey.frontend.usecases.home.HomeActivity";
    m.registerDestination(h2.build());

    Destination.Builder h3 = Destination.builder().url("portal://blackkey/home/list");
    h3.type = "fragment";
    h3.className = "com.tencent.blackkey.frontend.usecases.home.aggregation.list.HomeAggregationListActivity";
    m.registerDestination(h3.build());

    Destination.Builder h4 = Destination.builder().url("portal://blackkey/home/timeline");
    h4.type = "fragment";
    h4.className = "com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.HomeAggregationTimelineActivity";
    m.registerDestination(h4.build());

    // URL paths mix camelCase (searchSelectSong, imageView), underscores and slashes. Nothing in
    // this method normalises them, so any link to one of these routes has to reuse the exact
    // spelling.
    Destination.Builder h5 = Destination.builder().url("portal://blackkey/searchSelectSong");
    h5.type = "fragment";
    h5.className = "com.tencent.blackkey.frontend.usecases.search.SearchSongFragment";
    m.registerDestination(h5.build());

    Destination.Builder h6 = Destination.builder().url("portal://blackkey/search/list");
    h6.type = "fragment";
    h6.className = "com.tencent.blackkey.frontend.usecases.search.SearchListActivity";
    m.registerDestination(h6.build());

    Destination.Builder h7 = Destination.builder().url("portal://blackkey/search");
    h7.type = "fragment";
    h7.className = "com.tencent.blackkey.frontend.usecases.search.SearchActivity";
    m.registerDestination(h7.build());

    Destination.Builder h8 = Destination.builder().url("portal://blackkey/follow/fans");
    h8.type = "fragment";
    h8.className = "com.tencent.blackkey.frontend.usecases.follow.FansFragment";
    m.registerDestination(h8.build());

    // The two followers routes differ only in their last path segment, host or guest. Each points
    // at a different class in the same follow package.
    Destination.Builder h9 = Destination.builder().url("portal://blackkey/follow/followers/host");
    h9.type = "fragment";
    h9.className = "com.tencent.blackkey.frontend.usecases.follow.HostFollowFragment";
    m.registerDestination(h9.build());

    Destination.Builder h10 = Destination.builder().url("portal://blackkey/follow/followers/guest");
    h10.type = "fragment";
    h10.className = "com.tencent.blackkey.frontend.usecases.follow.GuestFollowFragment";
    m.registerDestination(h10.build());

    Destination.Builder h11 = Destination.builder().url("portal://blackkey/login");
    h11.type = "fragment";
    h11.className = "com.tencent.blackkey.frontend.usecases.login.LoginActivity";
    m.registerDestination(h11.build());

    Destination.Builder h12 = Destination.builder().url("portal://blackkey/web_debug");
    h12.type = "fragment";
    h12.className = "com.tencent.blackkey.frontend.usecases.webview.WebViewDebugFragment";
    m.registerDestination(h12.build());

    // This is the first of the six dialog_fragment routes. The others are song_story/play_tips,
    // no_copyright, import_failed_songlist, import_guide and simple_dialog.
    Destination.Builder h13 = Destination.builder().url("portal://blackkey/dialog/1");
    h13.type = "dialog_fragment";
    h13.className = "com.tencent.blackkey.frontend.usecases.dialog.Dialog1";
    m.registerDestination(h13.build());

    Destination.Builder h14 = Destination.builder().url("portal://blackkey/addSongToOpenSongList");
    h14.type = "fragment";
    h14.className = "com.tencent.blackkey.frontend.usecases.detail.musiclist.open.AddSongToOpenSongListFragment";
    m.registerDestination(h14.build());

    // This is the first of the six actionsheet routes. Later ones are the three action/share
    // routes, debug/host_type and action/setting/quality.
    Destination.Builder h15 = Destination.builder().url("portal://blackkey/artist/pick");
    h15.type = "actionsheet";
    h15.className = "com.tencent.blackkey.frontend.usecases.detail.artistpick.ArtistPickFragment";
    m.registerDestination(h15.build());

    Destination.Builder h16 = Destination.builder().url("portal://blackkey/artist/contents");
    h16.type = "fragment";
    h16.className = "com.tencent.blackkey.frontend.usecases.detail.list.common.DetailContentListActivity";
    m.registerDestination(h16.build());

    Destination.Builder h17 = Destination.builder().url("portal://blackkey/detail");
    h17.type = "fragment";
    h17.className = "com.tencent.blackkey.frontend.usecases.detail.DetailActivity";
    m.registerDestination(h17.build());

    Destination.Builder h18 = Destination.builder().url("portal://blackkey/song_story/play_tips");
    h18.type = "dialog_fragment";
    h18.className = "com.tencent.blackkey.frontend.usecases.detail.songstory.playtip.SongStoryPlayTipsFragment";
    m.registerDestination(h18.build());

    Destination.Builder h19 = Destination.builder().url("portal://blackkey/song_story/share");
    h19.type = "fragment";
    h19.className = "com.tencent.blackkey.frontend.usecases.detail.songstory.share.SongStoryShareFragment";
    m.registerDestination(h19.build());

    Destination.Builder h20 = Destination.builder().url("portal://blackkey/song_story/post");
    h20.type = "fragment";
    h20.className = "com.tencent.blackkey.frontend.usecases.detail.songstory.ugc.SongStoryPostFragment";
    m.registerDestination(h20.build());

    Destination.Builder h21 = Destination.builder().url("portal://blackkey/landing/pager");
    h21.type = "fragment";
    h21.className = "com.tencent.blackkey.frontend.usecases.landing.LandingFragment";
    m.registerDestination(h21.build());

    Destination.Builder h22 = Destination.builder().url("portal://blackkey/lyric");
    h22.type = "fragment";
    h22.className = "com.tencent.blackkey.frontend.usecases.media.jukebox.view.JukeboxLyricFragment";
    m.registerDestination(h22.build());

    Destination.Builder h23 = Destination.builder().url("portal://blackkey/jukeboxnew");
    h23.type = "fragment";
    h23.className = "com.tencent.blackkey.frontend.usecases.media.newjukebox.NewJukeboxActivity";
    m.registerDestination(h23.build());

    // playlist is the only route in this group whose type is jukebox_fragment.
    Destination.Builder h24 = Destination.builder().url("portal://blackkey/playlist");
    h24.type = "jukebox_fragment";
    h24.className = "com.tencent.blackkey.frontend.usecases.media.newjukebox.view.NewJukeboxPlayListFragment";
    m.registerDestination(h24.build());

    Destination.Builder h25 = Destination.builder().url("portal://blackkey/cine");
    h25.type = "fragment";
    h25.className = "com.tencent.blackkey.frontend.usecases.media.cine.CineActivity";
    m.registerDestination(h25.build());

    // rating is the only bottom_sheet_fragment route. It also takes the login interceptor, chained
    // the same way as the web route at the top.
    Destination.Builder h26 = Destination.builder().url("portal://blackkey/rating");
    h26.type = "bottom_sheet_fragment";
    h26.className = "com.tencent.blackkey.frontend.usecases.rating.container.RatingFragment";
    m.registerDestination(h26.interceptor("login").build());

    Destination.Builder h27 = Destination.builder().url("portal://blackkey/user_edit");
    h27.type = "fragment";
    h27.className = "com.tencent.blackkey.frontend.usecases.profile.edit.UserProfileEditActivity";
    m.registerDestination(h27.build());

    Destination.Builder h28 = Destination.builder().url("portal://blackkey/user");
    h28.type = "fragment";
    h28.className = "com.tencent.blackkey.frontend.usecases.profile.UserProfileFragment";
    m.registerDestination(h28.build());

    Destination.Builder h29 = Destination.builder().url("portal://blackkey/share_jukebox");
    h29.type = "fragment";
    h29.className = "com.tencent.blackkey.frontend.usecases.share.ShareJukeboxFragment";
    m.registerDestination(h29.build());

    // The URL path segment and the class's package need not match. Here opengl/playground maps
    // into the share package, so a route's URL says nothing about where its class lives.
    Destination.Builder h30 = Destination.builder().url("portal://blackkey/opengl/playground");
    h30.type = "fragment";
    h30.className = "com.tencent.blackkey.frontend.usecases.share.TestFragment";
    m.registerDestination(h30.build());

    // Both moo_cover routes name classes under the singular usecase package, not usecases. The
    // string has to match the real package exactly, and both routes take the login interceptor.
    Destination.Builder h31 = Destination.builder().url("portal://blackkey/moo_cover/detail");
    h31.type = "fragment";
    h31.className = "com.tencent.blackkey.frontend.usecase.moocover.detail.MooCoverDetailFragment";
    m.registerDestination(h31.interceptor("login").build());

    Destination.Builder h32 = Destination.builder().url("portal://blackkey/moo_cover/all");
    h32.type = "fragment";
    h32.className = "com.tencent.blackkey.frontend.usecase.moocover.list.MooCoverListFragment";
    m.registerDestination(h32.interceptor("login").build());

    Destination.Builder h33 = Destination.builder().url("portal://blackkey/local");
    h33.type = "fragment";
    h33.className = "com.tencent.blackkey.frontend.usecases.local.LocalMediaActivity";
    m.registerDestination(h33.build());

    Destination.Builder h34 = Destination.builder().url("portal://blackkey/no_copyright");
    h34.type = "dialog_fragment";
    h34.className = "com.tencent.blackkey.frontend.usecases.nocopyright.NoCopyrightFragment";
    m.registerDestination(h34.build());

    Destination.Builder h35 = Destination.builder().url("portal://blackkey/about");
    h35.type = "fragment";
    h35.className = "com.tencent.blackkey.frontend.usecases.about.AboutFragment";
    m.registerDestination(h35.build());

    Destination.Builder h36 = Destination.builder().url("portal://blackkey/vip");
    h36.type = "fragment";
    h36.className = "com.tencent.blackkey.frontend.usecases.vip.VipActivity";
    m.registerDestination(h36.build());

    // folder_edit/tag and folder_edit/tag/list are registered here, but plain folder_edit comes
    // later. Longer and shorter forms of the same path appear in either order across this method,
    // for example search/list before search and home before home/list.
    Destination.Builder h37 = Destination.builder().url("portal://blackkey/folder_edit/tag");
    h37.type = "fragment";
    h37.className = "com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.TagEditFragment";
    m.registerDestination(h37.build());

    Destination.Builder h38 = Destination.builder().url("portal://blackkey/folder_edit/tag/list");
    h38.type = "fragment";
    h38.className = "com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.SubTabEditActivity";
    m.registerDestination(h38.build());

    Destination.Builder h39 = Destination.builder().url("portal://blackkey/guest/favor");
    h39.type = "fragment";
    h39.className = "com.tencent.blackkey.frontend.usecases.profilemusic.guest.favor.GuestFavorActivity";
    m.registerDestination(h39.build());

    Destination.Builder h40 = Destination.builder().url("portal://blackkey/guest/folder");
    h40.type = "fragment";
    h40.className = "com.tencent.blackkey.frontend.usecases.profilemusic.guest.folder.GuestFolderActivity";
    m.registerDestination(h40.build());

    Destination.Builder h41 = Destination.builder().url("portal://blackkey/guest/watch");
    h41.type = "fragment";
    h41.className = "com.tencent.blackkey.frontend.usecases.profilemusic.guest.watch.GuestFavorWatchActivity";
    m.registerDestination(h41.build());

    // Among the profile music routes, new_folder, user_folder, favor_watch_list, favor and
    // add_to_folder add the login interceptor. The two import dialogs and folder_edit, which sit
    // in between, are built without one.
    Destination.Builder h42 = Destination.builder().url("portal://blackkey/new_folder");
    h42.type = "fragment";
    h42.className = "com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderFragment";
    m.registerDestination(h42.interceptor("login").build());

    Destination.Builder h43 = Destination.builder().url("portal://blackkey/import_failed_songlist");
    h43.type = "dialog_fragment";
    h43.className = "com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.ImportFailedSongsFragment";
    m.registerDestination(h43.build());

    Destination.Builder h44 = Destination.builder().url("portal://blackkey/import_guide");
    h44.type = "dialog_fragment";
    h44.className = "com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.ImportGuideDialogFragment";
    m.registerDestination(h44.build());

    Destination.Builder h45 = Destination.builder().url("portal://blackkey/folder_edit");
    h45.type = "fragment";
    h45.className = "com.tencent.blackkey.frontend.usecases.profilemusic.folderedit.FolderEditActivity";
    m.registerDestination(h45.build());

    Destination.Builder h46 = Destination.builder().url("portal://blackkey/user_folder");
    h46.type = "fragment";
    h46.className = "com.tencent.blackkey.frontend.usecases.profilemusic.host.UserFolderActivity";
    m.registerDestination(h46.interceptor("login").build());

    Destination.Builder h47 = Destination.builder().url("portal://blackkey/favor_watch_list");
    h47.type = "fragment";
    h47.className = "com.tencent.blackkey.frontend.usecases.profilemusic.host.FavorVideoListActivity";
    m.registerDestination(h47.interceptor("login").build());

    Destination.Builder h48 = Destination.builder().url("portal://blackkey/favor");
    h48.type = "fragment";
    h48.className = "com.tencent.blackkey.frontend.usecases.profilemusic.host.FavorActivity";
    m.registerDestination(h48.interceptor("login").build());

    Destination.Builder h49 = Destination.builder().url("portal://blackkey/add_to_folder");
    h49.type = "fragment";
    h49.className = "com.tencent.blackkey.frontend.usecases.profilemusic.addtomusic.AddToFolderFragment";
    m.registerDestination(h49.interceptor("login").build());

    // The two play history routes take no interceptor, unlike the favor and folder routes just
    // above.
    Destination.Builder h50 = Destination.builder().url("portal://blackkey/recent_play_records");
    h50.type = "fragment";
    h50.className = "com.tencent.blackkey.frontend.usecases.playhistory.RecentPlayRecordFragment";
    m.registerDestination(h50.build());

    Destination.Builder h51 = Destination.builder().url("portal://blackkey/recent_song");
    h51.type = "fragment";
    h51.className = "com.tencent.blackkey.frontend.usecases.playhistory.PlaySongHistoryFragment";
    m.registerDestination(h51.build());

    // The three action/share routes use the song_share interceptor instead of login. They are the
    // only routes in this group that use it.
    Destination.Builder h52 = Destination.builder().url("portal://blackkey/action/share_vip_card");
    h52.type = "actionsheet";
    h52.className = "com.tencent.blackkey.frontend.usecases.actionsheets.ShareVipCardActionSheet";
    m.registerDestination(h52.interceptor("song_share").build());

    Destination.Builder h53 = Destination.builder().url("portal://blackkey/action/share");
    h53.type = "actionsheet";
    h53.className = "com.tencent.blackkey.frontend.usecases.actionsheets.ShareActionSheet";
    m.registerDestination(h53.interceptor("song_share").build());

    Destination.Builder h54 = Destination.builder().url("portal://blackkey/action/share_vip_card_image");
    h54.type = "actionsheet";
    h54.className = "com.tencent.blackkey.frontend.usecases.actionsheets.ShareVipCardImageActionSheet";
    m.registerDestination(h54.interceptor("song_share").build());

    // web_plugin/input is the only route in this group whose type is activity.
    Destination.Builder h55 = Destination.builder().url("portal://blackkey/web_plugin/input");
    h55.type = "activity";
    h55.className = "com.tencent.blackkey.frontend.usecases.input.InputActivity";
    m.registerDestination(h55.build());

    Destination.Builder h56 = Destination.builder().url("portal://blackkey/scan");
    h56.type = "fragment";
    h56.className = "com.tencent.blackkey.frontend.usecases.scan.ScanActivity";
    m.registerDestination(h56.build());

    // debug/host_type is an actionsheet and debug is a fragment. They are two independent entries
    // even though one path extends the other.
    Destination.Builder h57 = Destination.builder().url("portal://blackkey/debug/host_type");
    h57.type = "actionsheet";
    h57.className = "com.tencent.blackkey.frontend.usecases.debug.hosttype.HostTypeActionSheet";
    m.registerDestination(h57.build());

    Destination.Builder h58 = Destination.builder().url("portal://blackkey/debug");
    h58.type = "fragment";
    h58.className = "com.tencent.blackkey.frontend.usecases.debug.DebugFragment";
    m.registerDestination(h58.build());

    Destination.Builder h59 = Destination.builder().url("portal://blackkey/imageView");
    h59.type = "fragment";
    h59.className = "com.tencent.blackkey.frontend.usecases.image.ImageViewFragment";
    m.registerDestination(h59.build());

    Destination.Builder h60 = Destination.builder().url("portal://blackkey/download");
    h60.type = "fragment";
    h60.className = "com.tencent.blackkey.frontend.usecases.download.DownloadingActivity";
    m.registerDestination(h60.build());

    Destination.Builder h61 = Destination.builder().url("portal://blackkey/settings");
    h61.type = "fragment";
    h61.className = "com.tencent.blackkey.frontend.usecases.setting.SettingFragment";
    m.registerDestination(h61.build());

    // action/setting/quality and settings/close_timing sit under different path prefixes. The
    // settings screen and its quality sheet do not share a URL root.
    Destination.Builder h62 = Destination.builder().url("portal://blackkey/action/setting/quality");
    h62.type = "actionsheet";
    h62.className = "com.tencent.blackkey.frontend.usecases.setting.quality.view.SongQualityActionSheet";
    m.registerDestination(h62.build());

    Destination.Builder h63 = Destination.builder().url("portal://blackkey/settings/close_timing");
    h63.type = "fragment";
    h63.className = "com.tencent.blackkey.frontend.usecases.setting.close_timing.SettingCloseTimingFrament";
    m.registerDestination(h63.build());

    // simple_dialog and splash name classes outside the frontend usecases packages, in
    // adapters.portal.launchers.dialog and backend.frameworks.splash. className accepts any fully
    // qualified name.
    Destination.Builder h64 = Destination.builder().url("portal://blackkey/simple_dialog");
    h64.type = "dialog_fragment";
    h64.className = "com.tencent.blackkey.frontend.adapters.portal.launchers.dialog.SimpleDialogContentFragment";
    m.registerDestination(h64.build());

    Destination.Builder h65 = Destination.builder().url("portal://blackkey/splash");
    h65.type = "fragment";
    h65.className = "com.tencent.blackkey.backend.frameworks.splash.SplashFragment";
    // splash is the last of the 66 registrations. A new route needs its own builder block before
    // the return, with a local name not already used, such as h66; reusing a name would not
    // compile.
    m.registerDestination(h65.build());
    // The mapping is returned with every route already registered. Nothing is added after this
    // point, and the caller receives m itself.
    return m;
  }
}
