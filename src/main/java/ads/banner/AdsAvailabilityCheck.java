/*
 * Answers a yes-or-no question for a banner controls container. It looks up an object for the
 * container's context through r81 and checks one of that object's flags, and invoke returns the
 * answer as a boxed Boolean.
 */
package ads.banner;

import com.monetization.ads.nativeads.view.pager.MultiBannerControlsContainer;
import com.yandex.mobile.ads.impl.r81;
import com.yandex.mobile.ads.impl.z61;

import functions.BooleanSupplier;

import lambdas.LambdaBase;

public final class AdsAvailabilityCheck extends LambdaBase implements BooleanSupplier {
    public final MultiBannerControlsContainer container;

    public AdsAvailabilityCheck(MultiBannerControlsContainer container) {
        super(0);
        this.container = container;
    }

    @Override
    public final Object invoke() {
        z61 ad = r81.c().a(this.container.getContext());
        // False when the lookup yields null; otherwise the negation of P().
        return ad != null && !ad.P();
    }
}
