/*
 * Callback that receives the row id produced by a queued insert.
 */
package in.netcore.smartechfcm.storage;

public interface OnInsertListener {
    void onInserted(long id);
}
