package in.dortarix.godel.ui;

/**
 * A screen of the payment flow; analytics reports it by its class name.
 */
public interface ScreenView {
}
