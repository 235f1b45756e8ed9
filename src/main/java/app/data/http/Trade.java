package app.data.http;

/**
 * A created payment trade: its id, the pay url (Alipay's order string) and, for WeChat Pay, the
 * signed request in ext. Every element is optional; TradeSerializer reads and writes it.
 */
@kotlinx.serialization.Serializable
public final class Trade {
    public static final TradeSerializerHolder Companion = new TradeSerializerHolder();
    public final String id;
    public final String url;
    public final TradeExt ext;

    /** seen carries bit 1 << i for element i that was read; unread strings are "" and ext null. */
    public Trade(int seen, String id, String url, TradeExt ext) {
        this.id = (seen & 1) == 0 ? "" : id;
        this.url = (seen & 2) == 0 ? "" : url;
        this.ext = (seen & 4) == 0 ? null : ext;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Trade)) return false;
        Trade o = (Trade) other;
        return id.equals(o.id) && url.equals(o.url) && java.util.Objects.equals(ext, o.ext);
    }

    @Override
    public int hashCode() {
        return (id.hashCode() * 31 + url.hashCode()) * 31 + (ext == null ? 0 : ext.hashCode());
    }

    @Override
    public String toString() {
        return "Trade(id=" + id + ", url=" + url + ", ext=" + ext + ")";
    }
}
