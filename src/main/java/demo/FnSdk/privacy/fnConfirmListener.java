package demo.FnSdk.privacy;

/**
 * Result of a step that the user confirms or cancels (the agreement, real-name verification).
 */
public interface fnConfirmListener {
    void confirm();

    void cancel();
}
