/** Every test runs with real graphics, in one sandbox, so that images show their real pixels. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.drasano.expo.kligp;

import org.robolectric.annotation.GraphicsMode;
