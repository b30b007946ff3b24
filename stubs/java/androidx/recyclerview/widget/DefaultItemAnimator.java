// Stand-in for AndroidX DefaultItemAnimator (not served here): the stand-in RecyclerView animates nothing.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
