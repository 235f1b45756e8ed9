package app.data.http;

/**
 * The VIP membership of a user: from when, until when, the last purchase (epoch values as the
 * server sends them) and whether it is in force. Every element is optional; VipSerializer reads
 * and writes it.
 */
@kotlinx.serialization.Serializable
public final class Vip {
    public static final VipCompanion Companion = new VipCompanion();
    public final long fromTime;
    public final long deadline;
    public final long lastPurchased;
    public final boolean status;

    /** seen carries bit 1 << i for element i that was read; unread elements keep 0 / false. */
    public Vip(int seen, long fromTime, long deadline, long lastPurchased, boolean status) {
        this.fromTime = (seen & 1) == 0 ? 0L : fromTime;
        this.deadline = (seen & 2) == 0 ? 0L : deadline;
        this.lastPurchased = (seen & 4) == 0 ? 0L : lastPurchased;
        this.status = (seen & 8) != 0 && status;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Vip)) return false;
        Vip o = (Vip) other;
        return fromTime == o.fromTime && deadline == o.deadline && lastPurchased == o.lastPurchased && status == o.status;
    }

    @Override
    public int hashCode() {
        return ((Long.hashCode(fromTime) * 31 + Long.hashCode(deadline)) * 31 + Long.hashCode(lastPurchased)) * 31 + Boolean.hashCode(status);
    }

    @Override
    public String toString() {
        return "Vip(fromTime=" + fromTime + ", deadline=" + deadline + ", lastPurchased=" + lastPurchased + ", status=" + status + ")";
    }

    public static final class VipCompanion {
        public final kotlinx.serialization.KSerializer serializer() {
            return VipSerializer.INSTANCE;
        }
    }
}
