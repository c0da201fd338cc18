/*
 * Unchecked exception that carries a Feature and builds its message on request from that feature's
 * string form.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class MissingFeatureException extends UnsupportedOperationException {
    public final Feature feature;
    
    public MissingFeatureException(Feature feature) {
        this.feature = feature;
    }

    @Override
    public final String getMessage() {
        String featureString = String.valueOf(feature);
        // The added 8 is the length of "Missing ", so the builder's initial capacity fits the
        // whole message. A null feature gives "Missing null" through String.valueOf.
        int length = featureString.length() + 8;
        StringBuilder builder = new StringBuilder(length);
        return builder.append("Missing ").append(featureString).toString();
    }
}
