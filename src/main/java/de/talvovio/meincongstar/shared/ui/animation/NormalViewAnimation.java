/*
 * Application-scoped singleton implementation of ViewAnimation that adds no behavior of its own.
 */
package de.talvovio.meincongstar.shared.ui.animation;

import de.talvovio.meincongstar.injection.ApplicationScope;

import javax.inject.Singleton;

@ApplicationScope
@Singleton
public class NormalViewAnimation implements ViewAnimation {
}
