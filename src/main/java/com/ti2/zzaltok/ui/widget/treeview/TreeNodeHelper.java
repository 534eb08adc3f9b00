package com.ti2.zzaltok.ui.widget.treeview;

import com.ti2.mvp.proto.common.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter를 도와주는 헬퍼 클래스
 */
public class TreeNodeHelper {

    public final static String TAG = "TreeNodeHelper";

    /**
     * Visits the node first, then each child in order (pre-order). With a null callback nothing is
     * invoked and non-leaf children are not descended into.
     */
    public static <T extends TreeNode<T>> void loop(T node, LoopCallback<T> callback) {
        if (node == null) {
            Log.d(TAG, "loop() - node is NULL!");
            return;
        }

        if (callback != null) {
            callback.callback(node);
        }

        List<T> children = node.getChildren();
        if (children != null) {
            for (T child : children) {
                if (child.isLeaf()) {
                    if (callback != null) {
                        callback.callback(child);
                    }
                } else {
                    if (callback != null) {
                        loop(child, callback);
                    }
                }
            }
        }
    }

    /**
     * 단순한 배열 구조에서 Tree 구조로 재배열해주는 헬퍼 함수, <br>
     * 연관관계는 parent 를 이용하는 것이고, level은 Root에서 시작해서 1씩 증가한다. <br>
     * Level이 증가하면 증가할 수록 아래 계층이며, <br>
     * 하나 감소하면 Parent Level이다. <br>
     * <br>
     * 예) TreeNodeHelper.sortTreeNode(list);<br>
     *
     * @param source TreeNode로 구성된 배열, 이 배열을 기반으로 재배열을 수행한다. 수행 후 비워진다.
     * @param <T> TreeNode를 구현한 타입
     * @return Root Node들만으로 구성된 배열 (자식들은 각 Node의 children에 연결된다)
     */
    public static <T extends TreeNode<T>> List<T> sortTreeNode(List<T> source) {
        Log.d(TAG, "sortTreeNode(enter)");

        if (source == null){
            Log.d(TAG, "sortTreeNode(null)");
            return null;    //source가 null일 때를 대비한다.
        }

        for(T n: source) {
            Log.d(TAG, "sortTreeNode() - node: "+n.toString());
        }

        int size = source.size();

        // Sort Node : 배열 내에서 부모-자식 간의 관계성을 확립하는 역할을 한다.
        for (int i = 0; i < size; i++) {
            T p = source.get(i);
            for (int j = i + 1; j < size; j++) {
                T n = source.get(j);
                // Source를 기반으로 "부자관계"를 성립시킨다. (p: parent, n: node)
                if (p.isParentOf(n)) {
                    p.getChildren().add(n);
                    n.setParent(p);
                } else if (p.isChildOf(n)) {
                    n.getChildren().add(p);
                    p.setParent(n);
                }
            }
        }

        List<T> root = new ArrayList<>();
        // 이렇게 하면 Root Node들만을 뽑아낼 수 있다.
        for (int i = 0; i < size; i++) {
            T p = source.get(i);
            // A node whose parent id matches no non-leaf node in the source stays a root.
            if (p.isRoot()) {
                root.add(p);
            }
        }

        // This empties the caller's list. The nodes remain reachable only through the returned
        // roots and their children.
        source.clear();

        Log.d(TAG, "sortTreeNode(leave)");

        return root;
    }

    public interface LoopCallback<T extends TreeNode<T>> {
        void callback(T node);
    }

}
