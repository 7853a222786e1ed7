// Stand-in for the AnyThink ad SDK (outside code that can't be had here): a splash ad's
// shrink-to-corner follow-up; this stand-in has none.
package com.anythink.splashad.api;

public interface IATSplashEyeAd {
}
