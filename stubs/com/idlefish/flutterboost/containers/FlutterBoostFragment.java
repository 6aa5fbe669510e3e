// Stand-in for flutter_boost's fragment (no registry serves it): the container of one Flutter page.
// Nothing is drawn (the Flutter engine is not here): its view is a frame with an empty Flutter
// texture view. It is among the open containers from creation to destruction, and finishing it,
// or going back from it, removes it.
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import io.flutter.embedding.android.FlutterTextureView;
import io.flutter.embedding.android.TransparencyMode;

public class FlutterBoostFragment extends Fragment implements FlutterViewContainer {
    private static final String ARG_URL = "url";
    private static final String ARG_URL_PARAMS = "url_params";
    private static final String ARG_UNIQUE_ID = "unique_id";
    private static final String ARG_TRANSPARENCY = "transparency";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlutterContainerManager.instance().addContainer(getUniqueId(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        FlutterTextureView textureView = new FlutterTextureView(inflater.getContext());
        root.addView(textureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        onFlutterTextureViewCreated(textureView);
        return root;
    }

    protected void onFlutterTextureViewCreated(FlutterTextureView flutterTextureView) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FlutterContainerManager.instance().removeContainer(getUniqueId());
    }

    @Override
    public String getUrl() {
        Bundle args = getArguments();
        return args == null ? null : args.getString(ARG_URL);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getUrlParams() {
        Bundle args = getArguments();
        Serializable params = args == null ? null : args.getSerializable(ARG_URL_PARAMS);
        return params instanceof Map ? (Map<String, Object>) params : new HashMap<>();
    }

    @Override
    public String getUniqueId() {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        String id = args.getString(ARG_UNIQUE_ID);
        if (id == null) {
            id = UUID.randomUUID().toString();
            args.putString(ARG_UNIQUE_ID, id);
        }
        return id;
    }

    /** Another route covers this page; the Dart side would hear it, and there is none here. */
    public void routePause() {
    }

    /** This page is on top again; the Dart side would hear it, and there is none here. */
    public void routeResume() {
    }

    /** There is no Dart page to go back in: the container is finished. */
    public void onBackPressed() {
        finishContainer(null);
    }

    @Override
    public void finishContainer(Map<String, Object> result) {
        if (isAdded() && !getParentFragmentManager().isStateSaved()) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    public static class CachedEngineFragmentBuilder {
        private final Class<? extends FlutterBoostFragment> fragmentClass;
        private String url = "";
        private HashMap<String, Object> urlParams = new HashMap<>();
        private String uniqueId;
        private TransparencyMode transparencyMode = TransparencyMode.opaque;

        public CachedEngineFragmentBuilder(Class<? extends FlutterBoostFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        public CachedEngineFragmentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public CachedEngineFragmentBuilder urlParams(Map<String, Object> params) {
            urlParams = params == null ? new HashMap<>() : new HashMap<>(params);
            return this;
        }

        /** The engine is never attached to an activity here. */
        public CachedEngineFragmentBuilder shouldAttachEngineToActivity(boolean attach) {
            return this;
        }

        /** Kept in the arguments; there is no drawing for it to act on. */
        public CachedEngineFragmentBuilder transparencyMode(TransparencyMode mode) {
            transparencyMode = mode;
            return this;
        }

        public CachedEngineFragmentBuilder uniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public <T extends FlutterBoostFragment> T build() {
            try {
                @SuppressWarnings("unchecked")
                T fragment = (T) fragmentClass.getDeclaredConstructor().newInstance();
                Bundle args = new Bundle();
                args.putString(ARG_URL, url);
                args.putSerializable(ARG_URL_PARAMS, urlParams);
                args.putString(ARG_TRANSPARENCY, transparencyMode.name());
                if (uniqueId != null) {
                    args.putString(ARG_UNIQUE_ID, uniqueId);
                }
                fragment.setArguments(args);
                return fragment;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("cannot create " + fragmentClass, e);
            }
        }
    }
}
