/* Stand-in for the org.egret game engine (no registry serves it): the player's interfaces. */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    /** Receives a message that the game script, or the engine itself, sends under a name. */
    interface INativeInterface {
        void callback(String message);
    }
}
