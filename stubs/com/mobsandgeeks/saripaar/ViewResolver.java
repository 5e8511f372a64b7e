// Part of the stand-in for the saripaar fork the app was built with (no registry serves it; the
// published android-saripaar 2.0.3 validates only views). Own code: names the view that shows a
// validated source which is no view itself (e.g. a BindableField bound to an EditText).
package com.mobsandgeeks.saripaar;

import android.view.View;

public interface ViewResolver {

    View resolve(Object source);
}
