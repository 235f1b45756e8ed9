/*
 * Keeps push connection state and a queue of pending packets, and drains that queue into
 * size-bounded requests. Callers build packets with newPacket, add them with enqueue and check
 * hasPending before calling flushPackets. flushPackets swaps the queue out under its lock, packs
 * packets until a byte limit is passed and puts the rest back. The queue comes from
 * QueuedItem.sharedQueue, so it is shared state guarded by locking on the queue object.
 */
package app.messaging;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.xiaomi.push.service.XMPushService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.NoSuchElementException;

public final class ConnectionManager {
    public boolean connected = false;
    public PushConnection connection;
    public long lastTime;
    public final PacketQueue queue = QueuedItem.sharedQueue;
    public int timeout;
    public String address;

    public static PushConnection getConnection() {
        ConnectionManager manager = ConnectionHolder.instance;
        synchronized(manager) {
            return manager.connection;
        }
    }

    public final synchronized PushPacket newPacket() {
        final PushPacket packet = new PushPacket();
        XMPushService service = AdHelper.service;
        packet.id = ServiceState.nextId();
        packet.type = 0;
        packet.channel = 1;
        // Seconds since the epoch, narrowed to int.
        packet.timestamp = (int)(System.currentTimeMillis() / 1000L);
        packet.flags.set(4, true);
        return packet;
    }

    public final PushRequest flushPackets(final int limit) {
        ArrayList<PushPacket> list = new ArrayList<>();
        PushRequest container = new PushRequest(this.address, list);
        XMPushService service = this.connection.context;

        if (!ServiceState.isAvailable()) {
            Context context = this.connection.context;
            String tag = Constants.tag;
            container.operatorName = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
        }

        // The request header is written first, so its bytes count against the limit before any
        // packet is added.
        PacketBuffer buffer = new PacketBuffer(limit);
        PacketWriter writer = new PacketWriter(buffer, false, true);
        try {
            container.write(writer);
        } catch (PushException ignored) {
            ;
        }

        final PacketQueue queue = this.queue;
        LinkedList list2;

        PushPacket task;
        synchronized (queue) {
            list2 = queue.items;
            queue.items = new LinkedList<>();
        }
        try {
            // Packets are taken from the tail. Each one is written before the size check, so the
            // packet that pushes the buffer past the limit stays in the remaining list and is not
            // added to the request. Payloads that are not PushPacket are removed without being
            // sent.
            while (list2.size() > 0) {
                QueuedItem last = (QueuedItem) list2.getLast();
                Object payload = last.payload;
                if (payload instanceof PushPacket) {
                    task = (PushPacket) payload;
                } else {
                    task = null;
                }
                if (task != null) task.write(writer);
                if (buffer.buffer.size() > limit) break;
                if (task != null) list.add(task);
                list2.removeLast();
            }
        } catch (NoSuchElementException | PushException ignored) {
            ;
        }
        synchronized (queue) {
            // Leftovers go back at the front, ahead of anything enqueued during the flush.
            queue.items.addAll(0, list2);
        }

        return container;
    }

    public final synchronized void enqueue(PushPacket packet) {
        this.queue.add(packet);
    }

    public final boolean hasPending() {
        // Example: with timeout 30000 and lastTime 31000 ms ago, the connection is marked down and
        // false is returned even if packets are waiting.
        if (this.connected && System.currentTimeMillis() - this.lastTime > this.timeout) {
            this.connected = false;
            this.lastTime = 0L;
        }

        if (this.connected) {
            PacketQueue queue = this.queue;
            synchronized(queue) {
                return this.queue.items.size() > 0;
            }
        } else {
            return false;
        }
    }
}
