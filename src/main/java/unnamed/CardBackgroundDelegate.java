/*
 * Keeps a card's background as a RoundRectDrawable stored on the CardHostView and answers each
 * getter by reading that drawable's fields. Setters change the drawable. Where the max shadow or
 * the radius changes, they call updatePadding2, which recomputes the shadow padding and can raise
 * the card's stored size limits. initialize must run before the other methods, because they read
 * back the drawable that it installs.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.cardview.widget.CardView;

public class CardBackgroundDelegate implements RoundedCardDelegate {

    public final RectF bounds = new RectF();

    /**
     * Casts both the host and its cardBackground field. A host that is not a CardHostView, or a
     * background of another type, throws ClassCastException.
     */
    public final RoundRectDrawable getCardBackground(CardHost cardHost)
    {
        return (RoundRectDrawable)((CardHostView) cardHost).cardBackground;
    }

    @Override
    public void initialize(CardHost cardHost, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation)
    {
        RoundRectDrawable drawble = new RoundRectDrawable(context.getResources(), backgroundColor, radius, elevation, maxElevation);
        CardHostView view = (CardHostView) cardHost;
        drawble.addPaddingForCorners = view.getPreventCornerOverlap();
        // Redraws after addPaddingForCorners is copied from the view's preventCornerOverlap
        // setting.
        drawble.invalidateSelf();

        ((CardHostView) cardHost).cardBackground = drawble;
        ((CardHostView) cardHost).cardView.setBackgroundDrawable(drawble);
        // Runs after the drawable is stored on the host, because updatePadding2 fetches the
        // drawable back through getCardBackground.
        updatePadding2(view);
    }

    /**
     * Left empty; padding is applied through updatePadding2 instead.
     */
    @Override
    public void updatePadding(CardHost cardHost)
    {
    }

    @Override
    public ColorStateList getBackgroundColor(CardHost cardHost)
    {
        return getCardBackground(cardHost).mBackground;
    }

    @Override
    public float getRadius(CardHost cardHost)
    {
        return getCardBackground(cardHost).cornerRadius;
    }

    @Override
    public float getElevation(CardHost cardHost)
    {
        return getCardBackground(cardHost).shadowSize;
    }

    @Override
    public float getMaxElevation(CardHost cardHost)
    {
        return getCardBackground(cardHost).maxShadowSize;
    }

    /**
     * Horizontal sizes scale the max shadow by 1.5. Example: with maxShadowSize 4, cornerRadius 8
     * and insetShadow 1, f is max(4, 3 + 9) * 2 = 24, and the result is (6 + 1) * 2 + 24 = 38.
     */
    @Override
    public float getMinWidth(CardHost cardHost)
    {
        RoundRectDrawable roundrectdrawable = getCardBackground(cardHost);
        float f1 = roundrectdrawable.maxShadowSize;
        float f = Math.max(f1, f1 * 1.5F / 2.0F + (roundrectdrawable.cornerRadius + roundrectdrawable.insetShadow)) * 2.0F;
        return (roundrectdrawable.maxShadowSize * 1.5F + roundrectdrawable.insetShadow) * 2.0F + f;
    }

    /**
     * Same shape as getMinWidth without the 1.5 factor. With the same values, f is max(4, 2 + 9) *
     * 2 = 22, and the result is (4 + 1) * 2 + 22 = 32.
     */
    @Override
    public float getMinHeight(CardHost cardHost)
    {
        RoundRectDrawable roundrectdrawable = getCardBackground(cardHost);
        float f1 = roundrectdrawable.maxShadowSize;
        float f = Math.max(f1, f1 / 2.0F + (roundrectdrawable.cornerRadius + roundrectdrawable.insetShadow)) * 2.0F;
        return (roundrectdrawable.maxShadowSize + roundrectdrawable.insetShadow) * 2.0F + f;
    }

    /**
     * Reapplies the corner-overlap flag, redraws and recomputes padding, as initialize does, but
     * keeps the existing drawable.
     */
    @Override
    public void invalidateShadow(CardHost cardHost) {
        RoundRectDrawable roundrectdrawable = getCardBackground(cardHost);
        CardHostView view = (CardHostView) cardHost;
        roundrectdrawable.addPaddingForCorners = view.getPreventCornerOverlap();
        roundrectdrawable.invalidateSelf();
        updatePadding2(view);
    }

    /**
     * Only the colour changes, so padding and sizes are left alone.
     */
    @Override
    public void setBackgroundColor(CardHost cardHost, ColorStateList backgroundColor)
    {
        RoundRectDrawable roundrectdrawable = getCardBackground(cardHost);
        roundrectdrawable.setColor(backgroundColor);
        roundrectdrawable.invalidateSelf();
    }

    /**
     * Passes the current maxShadowSize so only the elevation changes. No padding update is made
     * here.
     */
    @Override
    public void setElevation(CardHost cardHost, float elevation)
    {
        RoundRectDrawable drawble = getCardBackground(cardHost);
        drawble.setShadowSize(elevation, drawble.maxShadowSize);
    }

    @Override
    public void setMaxElevation(CardHost cardHost, float maxElevation)
    {
        RoundRectDrawable drawble = getCardBackground(cardHost);
        drawble.setShadowSize(drawble.shadowSize, maxElevation);
        // Padding and minimum sizes both derive from maxShadowSize, so they are recomputed after
        // it changes.
        updatePadding2(cardHost);
    }

    @Override
    public void setRadius(CardHost cardHost, float radius)
    {
        getCardBackground(cardHost).setCornerRadius(radius);
        updatePadding2(cardHost);
    }

    /**
     * Rounds the padding and the minimum sizes up to whole pixels. The size values are only passed
     * on when they exceed the card's current fields, so this method never lowers them.
     */
    public void updatePadding2(CardHost cardHost)
    {
        Rect rect = new Rect();
        RoundRectDrawable drawble = getCardBackground(cardHost);
        // Math.ceil rounds up, so a padding of 5.2 becomes 6 rather than 5 and never undercuts the
        // shadow.
        int k = (int)Math.ceil(RoundRectDrawable.calculateVerticalPadding(drawble.maxShadowSize, drawble.cornerRadius, drawble.addPaddingForCorners));
        int l = (int)Math.ceil(RoundRectDrawable.calculateHorizontalPadding(drawble.maxShadowSize, drawble.cornerRadius, drawble.addPaddingForCorners));
        // Horizontal padding goes on the left and right, vertical padding on the top and bottom.
        rect.set(l, k, l, k);
        Rect padding = rect;
        drawble = getCardBackground(cardHost);
        float f2 = drawble.maxShadowSize;
        float f4 = Math.max(f2, f2 / 2.0F + (drawble.cornerRadius + drawble.insetShadow)) * 2.0F;
        // Same formula as getMinHeight, rounded up; with the example values this gives 32.
        int i = (int)Math.ceil((drawble.maxShadowSize + drawble.insetShadow) * 2.0F + f4);
        drawble = getCardBackground(cardHost);
        f2 = drawble.maxShadowSize;
        f4 = Math.max(f2, f2 * 1.5F / 2.0F + (drawble.cornerRadius + drawble.insetShadow)) * 2.0F;
        // Same formula as getMinWidth, rounded up; with the example values this gives 38.
        int j = (int)Math.ceil((drawble.maxShadowSize * 1.5F + drawble.insetShadow) * 2.0F + f4);
        CardHostView view = (CardHostView) cardHost;
        // CardView.a is called only when i is larger than cardView.gh.
        if (i > view.cardView.gh)
        {
            CardView.a(view.cardView, i);
        }
        view = (CardHostView) cardHost;
        // CardView.b is called only when j is larger than cardView.hh.
        if (j > view.cardView.hh)
        {
            CardView.b(view.cardView, j);
        }
        // Reuses the locals to read the four sides back from the padding rect.
        k = padding.left;
        i = padding.top;
        l = padding.right;
        j = padding.bottom;
        ((CardHostView) cardHost).setShadowPadding(k, i, l, j);
    }
}
