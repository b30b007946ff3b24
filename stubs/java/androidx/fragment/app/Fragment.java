// Stand-in for AndroidX Fragment (not served here): the platform fragment runs the lifecycle.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
