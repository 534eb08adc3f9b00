package com.ti2.zzaltok.ui.widget.treeview;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ti2.mvp.proto.common.Log;

import java.util.List;

/**
 * 트리 구조의 Node를 위한 Adapter 컨테이너.
 */
public abstract class TreeNodeAdapter<T extends TreeNode<T>> extends BaseAdapter {
    public static final String TAG = TreeNodeAdapter.class.getSimpleName();
    public Context mContext;
    /**
     * The flat list of rows currently shown, not only the roots. Expanding and collapsing insert
     * and remove the descendants right after their parent.
     */
    public List<T> mRoot;

    public TreeNodeAdapter(Context context, ListView view, List<T> root) {
        mContext = context;
        mRoot = root;
    }

    /**
     * Collapse a node in the tree. Will do nothing to a leaf node.
     *
     * @param position
     *            The position of the node in the adapter's node use list.
     */
    public void collapse(int position) {
        if (mRoot == null) {
            Log.d(TAG, "collapse() - NO DATA FOUND!");
            return;
        }

        // Throws if position is outside mRoot.
        T node = mRoot.get(position);
        if (node == null || node.isLeaf()) {
            Log.d(TAG, "collapse() - LEAF! Ignore!");
            return;
        }

        List<T> children = node.getChildren();
        int size = children.size();
        // Each child in turn sits at position + 1 because the one before it was removed. Its own
        // visible descendants must be removed first, or the index would point at them.
        for (int i = 0; i < size; i++) { // 모든 children에 대해서...
            T n = children.get(i);
            if (n.isExpand()) {
                collapse(n, position + 1);
            }
            // This assumes the visible rows under the node follow its children order.
            mRoot.remove(position + 1);
        }
        node.setExpand(false);
    }

    private void collapse(TreeNode node, int position) {
        Log.d(TAG, "collapse() - node: "+node.toString()+", position: "+position);

        // 그 자체를 우선 접는다.
        node.setExpand(false);

        // 그리고 그 정보를 가지고, 탐색을 시작한다.
        List<T> children = node.getChildren();
        int size = children.size();
        for (int i = 0; i < size; i++) { // 모든 children에 대해서...
            TreeNode n = children.get(i);
            if (n.isExpand()) {
                // This recursion removes the grandchildren at position + 2 and below before the
                // caller removes this child.
                collapse(n, position + 1);
            }
            mRoot.remove(position + 1);
        }
    }

    /**
     * Expand a node in the tree. Will do nothing to a leaf node.
     *
     * @param position
     *            The position of the node in the adapter's node use list.
     */
    public void expand(int position) {
        if (mRoot == null) {
            Log.d(TAG, "expand() - NO DATA FOUND!");
            return;
        }

        T node = mRoot.get(position);
        if (node == null || node.isLeaf()) {
            Log.d(TAG, "expand() - LEAF! Ignore!");
            return;
        }

        T root = mRoot.get(position);
        // Only direct children are inserted, each shown collapsed. Calling this on an already
        // expanded node would insert them again. expandOrCollapse guards against that.
        mRoot.addAll(position + 1, root.getChildren());
        node.setExpand(true); // 노드를 펼친 상태로 표시한다.
    }

    /**
     * 선택된 position의 아이템에 대하여 확장/축소를 수행한다.
     * @param position 선택된 아이템
     */
    public void expandOrCollapse(int position) {
        T node = mRoot.get(position);
        if (node == null || node.isLeaf()) {
            Log.d(TAG, "expandOrCollapse() - LEAF! Ignore!");
            return;
        }

        if (node.isExpand()) {
            collapse(position);
        } else{
            expand(position);
        }

        // collapse and expand do not notify the view themselves, so callers other than this method
        // must notify it.
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mRoot != null) {
            return mRoot.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the row position, so they change whenever rows are inserted or removed.
        return position;
    }

    /**
     * Get the node at the specified position
     *
     * @param position
     *            The position in the adapter
     * @return Node
     */
    @Override
    public Object getItem(int position) {
        return mRoot.get(position);
    }

    public void setRoot(List<T> root) {
        mRoot = root;
    }

}
