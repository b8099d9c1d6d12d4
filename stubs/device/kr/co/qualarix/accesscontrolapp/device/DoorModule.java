/*
 * Stand-in for a door module (the Bluetooth LE card reader of a lobby, access control or
 * emergency door), on Robolectric's Bluetooth shadows. It advertises a name, takes the phone's
 * GATT connection to its UART service (TX written by the phone, RX notified to it) and answers
 * each command frame the app writes, keeping what it was sent (door openings, name, setup, cards,
 * mode) so that a run can show it.
 *
 * Frames both ways: STX 0x02, two ASCII length digits, the command, its data, CR 0x0D. The length
 * counts the command and the data, in hex (mod 256) both ways. An answer with no data is success;
 * "ER" is failure.
 *
 * Put a module in range with Bluetooth on: DoorModule.inRange("QX0101-L101-2", -60).
 */
package kr.co.qualarix.accesscontrolapp.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kr.co.qualarix.accesscontrolapp.BluetoothLeUart;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

public class DoorModule {

    /** Every module put in range since the last reset. */
    public static final List<DoorModule> MODULES = new CopyOnWriteArrayList<>();

    private static final byte STX = 0x02;
    private static final byte CR = 0x0d;
    private static int sCount = 0;

    public final BluetoothDevice device;
    public final int rssi;
    /** The name it advertised when put in range; a factory reset gives it back. */
    public final String factoryName;
    public volatile String name;
    public volatile boolean connected = false;
    /** '0' normal, '1'..'4' card add/master add/delete/master delete, '5'..'8' the same for NFC. */
    public volatile byte mode = '0';
    /** The last device setup (0x61) data, fields joined by '^'. */
    public volatile String setup = "";
    public volatile int reboots = 0;
    public volatile int factoryResets = 0;
    /** "DONG/HO" of each door opening (0x43), as sent. */
    public final List<String> doorOpens = new CopyOnWriteArrayList<>();
    /** User cards (0x4F) and master cards (0x4E), 16 characters each as sent. */
    public final List<String> cards = new CopyOnWriteArrayList<>();
    public final List<String> masterCards = new CopyOnWriteArrayList<>();
    /** Each command received, two hex digits. */
    public final List<String> commands = new CopyOnWriteArrayList<>();

    private final String moduleId = "001";
    private final byte doorStatus = '0';
    private final byte txPower = '0';
    private final byte motionSensor = '2';
    private final ByteArrayOutputStream frame = new ByteArrayOutputStream();
    private boolean inFrame = false;
    private boolean notifying = false;

    /** Puts a module advertising this name in range, found by the scans running and the next ones. */
    public static DoorModule inRange(String name, int rssi) {
        // The phone's scanner exists only while its Bluetooth is on
        BluetoothLeScanner leScanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (leScanner == null)
            throw new IllegalStateException("Bluetooth is off");
        DoorModule module = new DoorModule(name, rssi);
        MODULES.add(module);

        ScanResult result = new ScanResult(module.device, null, rssi, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = Shadow.extract(leScanner);
        scanner.addScanResult(result);
        for (ScanCallback callback : scanner.getScanCallbacks())
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        return module;
    }

    /** The module in range that advertises this name now, or null. */
    public static DoorModule find(String name) {
        for (DoorModule module : MODULES)
            if (module.name.equals(name))
                return module;
        return null;
    }

    public static void reset() {
        MODULES.clear();
    }

    private DoorModule(String name, int rssi) {
        this.name = name;
        this.factoryName = name;
        this.rssi = rssi;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(String.format("D0:0D:00:00:%02X:%02X", sCount / 256 % 256, sCount++ % 256));
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        shadowDevice.setGattConnectionInterceptor(this::accept);
    }

    /** A phone's connectGatt: offers the UART service and takes the link a moment later. */
    private void accept(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
        BluetoothGattCallback phone = shadowGatt.getGattCallback();

        BluetoothGattService service = new BluetoothGattService(BluetoothLeUart.UART_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(BluetoothLeUart.TX_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(BluetoothLeUart.RX_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        rx.addDescriptor(new BluetoothGattDescriptor(BluetoothLeUart.CLIENT_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(tx);
        service.addCharacteristic(rx);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(rx);

        // The module's side of the link: it sees the state, the CCCD and each piece written to TX
        shadowGatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                connected = (newState == BluetoothProfile.STATE_CONNECTED);
                if (!connected)
                    notifying = false;
                phone.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                phone.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                phone.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                byte[] piece = characteristic.getValue();
                phone.onCharacteristicWrite(g, characteristic, status);
                take(piece, g, phone, rx);
            }
        });

        new Handler(Looper.getMainLooper()).post(() -> shadowGatt.notifyConnection(device.getAddress()));
    }

    /** Gathers the pieces into frames: from STX to CR, skipping what lies between frames. */
    private synchronized void take(byte[] piece, BluetoothGatt gatt, BluetoothGattCallback phone, BluetoothGattCharacteristic rx) {
        for (byte b : piece) {
            if (b == STX) {
                frame.reset();
                inFrame = true;
            }
            if (!inFrame)
                continue;
            frame.write(b);
            if (b == CR && frame.size() >= 5) {
                inFrame = false;
                byte[] answer = answer(frame.toByteArray());
                if (notifying) {
                    rx.setValue(answer);
                    phone.onCharacteristicChanged(gatt, rx, answer);
                }
            }
        }
    }

    private byte[] answer(byte[] f) {
        byte cmd = f[3];
        String data = new String(f, 4, f.length - 5, StandardCharsets.ISO_8859_1);
        commands.add(String.format("%02X", cmd));
        try {
            if (Integer.parseInt(new String(f, 1, 2, StandardCharsets.ISO_8859_1), 16) != ((f.length - 4) & 0xff))
                return reply(cmd, "ER");
        } catch (NumberFormatException e) {
            return reply(cmd, "ER");
        }

        switch (cmd) {
            case 0x41:  // manager apply
                return reply(cmd, "");
            case 0x46:  // status
                return reply(cmd, moduleId + (char) doorStatus + (char) txPower + (char) motionSensor + (char) mode
                        + String.format("%02X", name.length()) + name);
            case 0x43:  // open door: '2', DONG and HO in four digits each
                doorOpens.add(data.length() >= 9 ? data.substring(1, 5) + "/" + data.substring(5, 9) : data);
                return reply(cmd, "");
            case 0x59:  // advertising name
                rename(data);
                return reply(cmd, "");
            case 0x61:  // device setup: the name first, then the other values
                setup = data;
                rename(data.split("\\^")[0]);
                return reply(cmd, "");
            case 0x4F:  // card group: a three digit group number, then up to 24 cards
            case 0x62:
                addCards(cards, data);
                return reply(cmd, "");
            case 0x4E:
                addCards(masterCards, data);
                return reply(cmd, "");
            case 0x50: case 0x51: case 0x52: case 0x53: case 0x54:
                mode = (byte) ('0' + cmd - 0x50);
                return reply(cmd, "");
            case 0x71: case 0x72: case 0x73: case 0x74:
                mode = (byte) ('5' + cmd - 0x71);
                return reply(cmd, "");
            case 0x55:
                cards.clear();
                return reply(cmd, "");
            case 0x56:
                masterCards.clear();
                return reply(cmd, "");
            case 0x45:  // reboot
                reboots++;
                mode = '0';
                return reply(cmd, "");
            case 0x44:  // factory reset
                factoryResets++;
                mode = '0';
                setup = "";
                cards.clear();
                masterCards.clear();
                rename(factoryName);
                return reply(cmd, "");
            default:
                return reply(cmd, "ER");
        }
    }

    private void addCards(List<String> list, String data) {
        for (int i = 3; i + 16 <= data.length() && data.charAt(i) != 0xff; i += 16) {
            String card = data.substring(i, i + 16);
            if (!list.contains(card))
                list.add(card);
        }
    }

    private void rename(String newName) {
        name = newName;
        ((ShadowBluetoothDevice) Shadow.extract(device)).setName(newName);
    }

    private static byte[] reply(byte cmd, String data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(STX);
        out.writeBytes(String.format("%02X", 1 + data.length()).getBytes(StandardCharsets.ISO_8859_1));
        out.write(cmd);
        out.writeBytes(data.getBytes(StandardCharsets.ISO_8859_1));
        out.write(CR);
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return "DoorModule " + name + " [" + device.getAddress() + "] rssi=" + rssi + " connected=" + connected
                + " mode=" + (char) mode + " doorOpens=" + doorOpens + " cards=" + cards + " masterCards=" + masterCards
                + " setup=" + setup + " reboots=" + reboots + " factoryResets=" + factoryResets + " commands=" + commands;
    }
}
