/*
 * Base view whose constructor inflates the subclass's layout, adds it as a child and binds
 * annotated fields with ButterKnife, also keeping a listener and a Handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * Frame layout that inflates the layout given by {@link #getLayoutResId()} and binds its views.
 */
public abstract class BaseFrameLayout extends FrameLayout{

    public final Listener mListener;
    public Handler mHandler = new Handler();
    public boolean visible = false;
    public BaseFrameLayout(Context context, Listener listener){
        super(context);
        mListener = listener;
        // getLayoutResId runs inside the constructor, before subclass fields are set, so overrides
        // must not depend on them.
        View view = FrameLayout.inflate(getContext(), getLayoutResId(), null);
        addView(view);
        ButterKnife.bind(this , this);
    }

    public abstract int getLayoutResId();

    public void setVisible(boolean visible){
    }

    public interface Listener{
        void onClose();
        void onVisibilityChanged(boolean visible);
    }


}
