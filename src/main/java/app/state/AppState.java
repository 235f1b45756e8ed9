package app.state;

// Shared StateHolder instance.
public abstract class AppState {
    /**
     * Created once, when the class is initialised, so every caller shares this holder and its
     * maps.
     */
    public static final StateHolder holder = new StateHolder();
}
