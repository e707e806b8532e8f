/*
 * Stand-in for the org.egret game engine (no registry serves it): no renderer and no script. It
 * keeps its config, the URL, the interfaces registered by name and the messages sent to the
 * script; dispatch() plays a message from the script or an engine event.
 */
package org.egret.egretnativeandroid;

import android.content.Context;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {
    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
    }

    public final Config config = new Config();
    /** What the app sent to the script, as interface name and message, oldest first. */
    public final List<Map.Entry<String, String>> sentToScript = new ArrayList<>();

    private final FrameLayout rootFrameLayout;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private String url;
    private String state = "created";

    public EgretNativeAndroid(Context context) {
        rootFrameLayout = new FrameLayout(context);
    }

    /** Robolectric reports no OpenGL ES version; the renderer is a device here. */
    public boolean checkGlEsVersion() {
        return true;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    public void dispatch(String name, String message) {
        interfaces.get(name).callback(message);
    }

    public boolean initialize(String url) {
        this.url = url;
        state = "running";
        return true;
    }

    public String getUrl() {
        return url;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void callExternalInterface(String name, String message) {
        sentToScript.add(new AbstractMap.SimpleEntry<>(name, message));
    }

    public void pause() {
        state = "paused";
    }

    public void resume() {
        state = "running";
    }

    public void exitGame() {
        state = "exited";
    }

    public String getState() {
        return state;
    }
}
