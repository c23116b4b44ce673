package in.netcore.smartechfcm.api;

/**
 * One request of the SDK: the endpoint URL and its JSON body. A request that is kept in the
 * store-forward table also carries its row id and status there.
 */
public class ApiRequest {
    public String url;
    // The JSON body as written to the store-forward table
    public String jsonData;
    // The body still held in memory; emptied once the body is in the store
    public String payload;
    public long rowId = -1;
    public int status;

    public ApiRequest(String url, String payload) {
        this.url = url;
        this.jsonData = payload;
        this.payload = payload;
    }

    /**
     * A request read back from the store-forward table.
     */
    public ApiRequest(String url, String jsonData, long rowId, int status) {
        this(url, jsonData);
        this.rowId = rowId;
        this.status = status;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }
}
