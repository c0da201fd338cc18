/*
 * Declares what a card delegate must do: initialize a host with background color, radius,
 * elevation and max elevation, get and set each of those, report minimum width and height, update
 * padding and invalidate the shadow. Every method except reset takes the CardHost it acts on.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

public interface RoundedCardDelegate {
	void reset();

	float getRadius(CardHost host);

	void setRadius(CardHost host, float radius);

	void initialize(CardHost host, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation);

	void setBackgroundColor(CardHost host, ColorStateList color);

	float getElevation(CardHost host);

	void setElevation(CardHost host, float elevation);

	void updatePadding(CardHost host);

	void setMaxElevation(CardHost host, float maxElevation);

	float getMaxElevation(CardHost host);

	ColorStateList getBackgroundColor(CardHost host);

	float getMinWidth(CardHost host);

	float getMinHeight(CardHost host);

	void invalidateShadow(CardHost host);
}
