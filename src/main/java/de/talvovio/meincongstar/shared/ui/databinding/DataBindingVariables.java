package de.talvovio.meincongstar.shared.ui.databinding;

public interface DataBindingVariables {

    /**
     * Set through a method call, so it is not a compile-time constant and is not inlined into
     * other classes.
     */
    int FIRST_ID = beginFirstId();

    /** The list item a GenericViewHolder binds (variable id 4 in the list-item bindings). */
    int item = FIRST_ID;

    static int beginFirstId() {
        return 4;
    }
}
