// Stand-in for Flutter's fragment (the Flutter engine is not here): a fragment that would show a
// Flutter page, with no view of its own.
package io.flutter.embedding.android;

import androidx.fragment.app.Fragment;

public class FlutterFragment extends Fragment {
}
