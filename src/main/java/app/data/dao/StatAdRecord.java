/*
 * Plain holder of one ad-event row, with every column a public mutable field set only through the
 * constructor.
 */
package app.data.dao;

/**
 * Row of stat_ad_record: one ad event of a slot.
 */
public final class StatAdRecord {
    public long id;
    public String slotId;
    public String codeId;
    public String platform;
    public String action;
    /**
     * createTime is a plain long, so no Date converter is involved.
     */
    public long createTime;

    public StatAdRecord(long id, String slotId, String codeId, String platform, String action, long createTime) {
        this.id = id;
        this.slotId = slotId;
        this.codeId = codeId;
        this.platform = platform;
        this.action = action;
        this.createTime = createTime;
    }
}
