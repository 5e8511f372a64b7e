package de.talvovio.meincongstar.shared.ui.databinding;

public interface DataBindingVariables {

    /**
     * Set through a method call, so it is not a compile-time constant and is not inlined into
     * other classes.
     */
    int FIRST_ID = beginFirstId();

    static int beginFirstId() {
        return 4;
    }
}
