/*
 * Abstract view binding that holds a camera PreviewView and the RelativeLayout around it;
 * subclasses supply bindViews.
 */
package obfuscated;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.camera.view.PreviewView;

public abstract class CameraPreviewBinding extends DataBindingBase {
    public static final int DEFAULT_ID;
    public final PreviewView previewView;
    public final RelativeLayout container;

    static {
        DEFAULT_ID = 0;
    }

    public abstract void bindViews();

    public CameraPreviewBinding(Object object, View view, PreviewView previewView, RelativeLayout relativeLayout) {
        // The base class receives a fixed 0 ahead of the root view and the binding object.
        super(0, view, object);
        this.previewView = previewView;
        this.container = relativeLayout;
    }
}
