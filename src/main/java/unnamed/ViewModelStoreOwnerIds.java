/*
 * Holds one constant int id, assigned once in the static initializer.
 */
package unnamed;

public final class ViewModelStoreOwnerIds {

    public static final int view_tree_view_model_store_owner;

    static {
        view_tree_view_model_store_owner = 2131362209;
    }
}
