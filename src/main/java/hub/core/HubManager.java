/*
 * A single eagerly created manager owns the data-hub objects. init builds them once and registers
 * each on the default EventBus, so from then on they talk through posted events. release takes
 * them off the bus and detaches the frame reader from DataReader, after which init can build a
 * fresh set. Link events then swap the sink under l1Writer, set BLE mode on l2Writer and run
 * linkUp. init and release are synchronized against each other; the event handlers are not, and
 * they only receive events while this object is registered, which this class does only in init.
 */
package hub.core;

import com.dorvovan.common.LogUtils;

import oaf.datahub.protocol.InstructionDispatcher;
import oaf.datahub.protocol.PackageUtils;
import oaf.datahub.session.MposSession;
import oaf.datahub.transport.FrameReader;
import oaf.datahub.transport.GattWriter;
import oaf.datahub.transport.L1Writer;
import oaf.datahub.transport.L2Writer;
import oaf.datahub.transport.StreamWriter;

import org.fenvivio.ConnectEvent;
import org.fenvivio.DeviceInfo2;
import org.fenvivio.GattConnection;
import org.fenvivio.OutputChannel;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import reader.core.DataReader;

/**
 * Builds the protocol stack and wires it onto the default EventBus: the session (frames, ACKs,
 * retries), the frame reader, the two write layers and the reply dispatcher. When a link comes up
 * (OutputChannel from SPP, GattConnection from BLE) it points the writers at it, resets the
 * session and posts DeviceInfo2.
 */
public class HubManager {

    /**
     * Created at class load, so getInstance never returns null and needs no locking.
     */
    private static HubManager instance = new HubManager();

    private PackageUtils packageUtils;
    private MposSession session;
    private FrameReader frameReader;
    private L1Writer l1Writer;
    private L2Writer l2Writer;
    private InstructionDispatcher dispatcher;
    /**
     * Guards init and release and is only read or written inside those synchronized methods.
     */
    private boolean initialized;

    private HubManager() {
    }

    public static HubManager getInstance() {
        return instance;
    }

    /**
     * apiLibrary is passed to InstructionDispatcher.setApiLibrary; a second call before release
     * changes nothing else.
     */
    public synchronized void init(boolean apiLibrary) {
        InstructionDispatcher.setApiLibrary(apiLibrary);
        // Returning keeps the first stack; building again would overwrite the fields while the old
        // objects stayed registered, leaving two stacks on the bus.
        if (initialized) {
            return;
        }
        packageUtils = new PackageUtils();
        // K100 is only the starting model; a ConnectEvent can switch it to K200.
        packageUtils.setModel(PackageUtils.ProtocolModel.K100);
        session = new MposSession();
        // The session holds this same PackageUtils object, the one the ConnectEvent handler
        // changes.
        session.setPackageUtils(packageUtils);
        frameReader = new FrameReader();
        // DataReader is handed this reader here and cleared in release; the two steps must stay
        // paired.
        DataReader.getInstance().setFrameReader(frameReader);
        l1Writer = new L1Writer();
        l2Writer = new L2Writer();
        // l2Writer is given l1Writer, whose sink is the one replaced on each link-up.
        l2Writer.setL1Writer(l1Writer);
        dispatcher = new InstructionDispatcher();
        // Registration comes after every object is built and linked, so no handler can run while a
        // partner field is still unset.
        for (Object subscriber : new Object[]{this, session, frameReader, l1Writer, l2Writer, dispatcher}) {
            register(subscriber);
        }
        initialized = true;
    }

    public synchronized void release() {
        if (!initialized) {
            return;
        }
        for (Object subscriber : new Object[]{this, session, frameReader, l1Writer, l2Writer, dispatcher}) {
            // The check skips any subscriber that is no longer on the bus.
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
        // The stack objects stay in their fields; the next init builds and registers new ones.
        DataReader.getInstance().setFrameReader(null);
        initialized = false;
    }

    private void register(Object subscriber) {
        // EventBus throws when an object is registered twice, so the check comes first.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * The frame model follows the machine asked for: K100 for the K100 family, K200 otherwise.
     */
    @Subscribe
    public void onEvent(ConnectEvent event) {
        // Example: a ConnectEvent whose flag is false switches the shared PackageUtils to K200 for
        // every later frame; a true flag puts back K100.
        packageUtils.setModel(event.isFlag() ? PackageUtils.ProtocolModel.K100 : PackageUtils.ProtocolModel.K200);
    }

    @Subscribe
    public void onEvent(OutputChannel channel) {
        // Each SPP link gets a new StreamWriter over its stream, replacing whatever writer
        // l1Writer had before.
        StreamWriter writer = new StreamWriter();
        writer.setStream(channel.getStream());
        l1Writer.setWriter(writer);
        // The GATT handler below sets this back to true, so the flag always matches the newest
        // link.
        l2Writer.setBleMode(false);
        // The device may be absent, and then linkUp gets null for both the name and the address,
        // which DeviceInfo2 then carries.
        linkUp(channel.getDevice() == null ? null : channel.getDevice().getName(),
                channel.getDevice() == null ? null : channel.getDevice().getAddress());
    }

    @Subscribe
    public void onEvent(GattConnection connection) {
        GattWriter writer = new GattWriter();
        writer.setGatt(connection.getGatt());
        writer.setCharacteristic(connection.getCharacteristic());
        l1Writer.setWriter(writer);
        l2Writer.setBleMode(true);
        linkUp(connection.getDevice() == null ? null : connection.getDevice().getName(),
                connection.getDevice() == null ? null : connection.getDevice().getAddress());
    }

    private void linkUp(String name, String address) {
        LogUtils.debug("link up: {} {}", name, address);
        // The session and DataReader are reset before DeviceInfo2 is posted, so listeners of the
        // new device start from cleared state rather than leftovers from the previous link.
        session.reset();
        DataReader.getInstance().reset();
        EventBus.getDefault().post(new DeviceInfo2(name, address));
    }
}
