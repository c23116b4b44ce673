/*
 * Moves request inserts off the caller's thread. enqueue puts a pending write on a queue and
 * schedules this object on a single-thread executor, whose run drains the queue. For each item,
 * run inserts the request, marks a stored row with status 1 and reports the row id (or -1) to the
 * listener. Because the executor has one thread, runs never overlap, and a run may find the queue
 * already emptied by an earlier one and return at once.
 */
package in.netcore.smartechfcm.storage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import in.netcore.smartechfcm.api.ApiRequest;

public class StoreForwardWriter implements Runnable {

    private LinkedBlockingQueue<PendingWrite> queue = new LinkedBlockingQueue<>();
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void run() {
        PendingWrite item = null;
        while ((item = queue.poll()) != null) {
            OnInsertListener listener = item.listener;
            StoreForwardDb store = item.store;

            // Items with a null store are dropped without calling the listener.
            if (store != null) {
                long recordId = store.insertRecord(item.request.url, item.request.jsonData);

                if (recordId != -1) {
                    store.updateStatus(String.valueOf(recordId), 1);
                }
                if (listener != null) {
                    // The listener runs on the executor thread and also receives -1 when the
                    // insert failed.
                    listener.onInserted(recordId);
                }
            }
        }
    }

    public void enqueue(ApiRequest request, StoreForwardDb store, OnInsertListener listener) {
        enqueue(new PendingWrite(request), store, listener);
    }

    private void enqueue(PendingWrite item, StoreForwardDb store, OnInsertListener listener) {
        item.setListener(listener);
        item.setStore(store);
        queue.add(item);
        executor.execute(this);
    }

    private class PendingWrite {

        private ApiRequest request;
        private OnInsertListener listener;
        private StoreForwardDb store;

        PendingWrite(ApiRequest request) {
            this.request = request;
        }

        void setListener(OnInsertListener listener) {
            this.listener = listener;
        }

        void setStore(StoreForwardDb store) {
            this.store = store;
        }
    }
}
