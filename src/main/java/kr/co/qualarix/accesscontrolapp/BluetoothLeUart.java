package kr.co.qualarix.accesscontrolapp;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The link to a door module over Bluetooth LE. It scans, connects over GATT to the module's UART
 * service, writes frames to its TX characteristic and hands what its RX characteristic notifies to
 * the callbacks. In BleAcsService it connects to the first module of the door list in range; in
 * BleConnActivity it reports every module found through ScanResult, and the activity picks one.
 */
public class BluetoothLeUart {

    // Names a module advertises before its setup gives it its own (the lobby CSV's, e.g.
    // QX0101-L101-2). They are no door to open.
    public static final String BLE_DEVICE_NAME_LOBBY = "QX_LOBBY";
    public static final String BLE_DEVICE_NAME_ACS = "QX_ACS";
    public static final String BLE_DEVICE_NAME_EMDOOR = "QX_EMDOOR";

    public static final UUID UART_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID TX_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID RX_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID CLIENT_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    // One write carries 20 bytes: the default ATT MTU of 23 less its 3 byte header.
    private static final int BLE_WRITE_SIZE = 20;
    // The door just opened is not opened again while the phone stays in its range this long.
    private static final long BLE_DOOR_REOPEN_TIME = 60 * 1000;

    public interface Callback {
        void onConnected(BluetoothLeUart uart);
        void onConnectFailed(BluetoothLeUart uart);
        void onDisconnected(BluetoothLeUart uart);
        void onReceive(BluetoothLeUart uart, BluetoothGattCharacteristic rx);
        void onDeviceFound(BluetoothDevice device);
        void onDeviceInfoAvailable();
    }

    /**
     * The door list that MainActivity.bleAcsInit saves to user_acs_ble_data2.ser.
     */
    public static class ACE_BLE_LIST {
        private final ArrayList<AcsDataManager.ACCESS_MY_BLE_INFO> LIST;

        ACE_BLE_LIST(ArrayList<AcsDataManager.ACCESS_MY_BLE_INFO> list) {
            LIST = list;
        }

        public ArrayList<AcsDataManager.ACCESS_MY_BLE_INFO> getLIST() {
            return LIST;
        }
    }

    public BluetoothGatt gatt;
    public BluetoothDevice mDevice;
    public boolean mIsConnTry = false;
    public boolean mbRequestScan = false;
    public long mDoorOpenTime = 0;
    public String mPrevConnDeviceName;
    public ACE_BLE_LIST mAceBleList;

    private final Context mContext;
    private final BluetoothAdapter mAdapter;
    private final CopyOnWriteArrayList<Callback> mCallbacks = new CopyOnWriteArrayList<>();
    private BluetoothGattCharacteristic tx;
    private BluetoothGattCharacteristic rx;
    private boolean mbConnected = false;
    private String mAdvName = "";
    private int mMinRssi = 0;
    private final Object mWriteLock = new Object();
    private boolean mbWriting = false;

    public BluetoothLeUart(Context context) {
        mContext = context;
        mAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    public boolean isEnable() {
        return mAdapter != null && mAdapter.isEnabled();
    }

    public void onBluetooth(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
    }

    public void registerCallback(Callback callback) {
        mCallbacks.addIfAbsent(callback);
    }

    public void unregisterCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * Starts a scan. For the service it connects to the first module of the door list found; for
     * BleConnActivity it reports each module found and connects to none.
     */
    public void connectFirstAvailable() {
        if (!(mContext instanceof BleConnActivity)) {
            AcsDataManager.ACCESS_MY_BLE_INFO_LIST list = new AcsDataJava().load_user_access_ble_list(mContext.getFilesDir() + "/user_acs_ble_data2.ser");
            mAceBleList = (list != null) ? new ACE_BLE_LIST(list.getLIST()) : null;
            // The BLE name and RSSI the access info screen saves (RSSI 0: no limit)
            PreferenceDataManager preferenceDataManager = new PreferenceDataManager();
            mAdvName = preferenceDataManager.loadBleAdvName(mContext);
            mMinRssi = preferenceDataManager.loadBleRSSI(mContext);
        }

        BluetoothLeScanner scanner = mAdapter.getBluetoothLeScanner();
        if (scanner == null)
            return;
        scanner.stopScan(mScanCallback);
        mbRequestScan = true;
        scanner.startScan(mScanCallback);
    }

    public void RequestConnectionBLE(String address) {
        connect(mAdapter.getRemoteDevice(address));
    }

    /**
     * Writes the frame in pieces the link takes, each after the module acknowledged the one
     * before.
     */
    public void send(byte[] data) {
        BluetoothGatt g = gatt;
        BluetoothGattCharacteristic t = tx;
        if (g == null || t == null || data == null)
            return;

        try {
            for (int offset = 0; offset < data.length; offset += BLE_WRITE_SIZE) {
                synchronized (mWriteLock) {
                    mbWriting = true;
                    t.setValue(Arrays.copyOfRange(data, offset, Math.min(offset + BLE_WRITE_SIZE, data.length)));
                    if (!g.writeCharacteristic(t))
                        return;
                    if (mbWriting)
                        mWriteLock.wait(1000);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void disconnect() {
        stopScan();
        mIsConnTry = false;

        BluetoothGatt g = gatt;
        gatt = null;
        tx = null;
        rx = null;
        if (g == null)
            return;

        // A link that is up answers with STATE_DISCONNECTED, which closes it and tells the callbacks
        boolean wasConnected = mbConnected;
        g.disconnect();
        if (!wasConnected)
            g.close();
    }

    private void connect(BluetoothDevice device) {
        stopScan();
        mIsConnTry = true;
        mDevice = device;
        gatt = device.connectGatt(mContext, false, mGattCallback);
    }

    private void stopScan() {
        mbRequestScan = false;
        BluetoothLeScanner scanner = mAdapter.getBluetoothLeScanner();
        if (scanner != null)
            scanner.stopScan(mScanCallback);
    }

    private void connectionLost(BluetoothGatt g) {
        g.close();
        // A link given up before the current one was made
        if (gatt != null && g != gatt)
            return;

        boolean wasConnected = mbConnected;
        mbConnected = false;
        mIsConnTry = false;
        gatt = null;
        tx = null;
        rx = null;
        for (Callback callback : mCallbacks) {
            if (wasConnected)
                callback.onDisconnected(this);
            else
                callback.onConnectFailed(this);
        }
    }

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            String name = device.getName();
            if (name == null)
                return;
            for (Callback callback : mCallbacks)
                callback.onDeviceFound(device);

            if (mContext instanceof BleConnActivity) {
                // The device list's UID-only box: the chosen module alone, else also any module
                // still under its own type's name
                AcsDataManager.CSV_LOBBY_INFO_ITEM module = FragmentNewMainAccessInfoSubDeviceList.Companion.getMSelectModule();
                if ((module != null && name.equals(module.getBLE_NAME()))
                        || (!FragmentNewMainAccessInfoSubDeviceList.Companion.getMCheckUidOnlyConn()
                        && (name.startsWith(BLE_DEVICE_NAME_LOBBY) || name.startsWith(BLE_DEVICE_NAME_ACS) || name.startsWith(BLE_DEVICE_NAME_EMDOOR))))
                    ((BleConnActivity) mContext).ScanResult(name, device.getAddress(), result.getRssi());
                return;
            }

            if (mIsConnTry || mAceBleList == null)
                return;
            if (!name.contains(mAdvName) || (mMinRssi != 0 && result.getRssi() < mMinRssi))
                return;
            if (name.equals(mPrevConnDeviceName) && (SystemClock.elapsedRealtime() - mDoorOpenTime) < BLE_DOOR_REOPEN_TIME)
                return;
            for (AcsDataManager.ACCESS_MY_BLE_INFO item : mAceBleList.getLIST()) {
                if (name.equals(item.getBLE_NAME())) {
                    connect(device);
                    return;
                }
            }
        }
    };

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                if (!g.discoverServices())
                    g.disconnect();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connectionLost(g);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(UART_UUID);
            if (status != BluetoothGatt.GATT_SUCCESS || service == null
                    || service.getCharacteristic(TX_UUID) == null || service.getCharacteristic(RX_UUID) == null) {
                g.disconnect();
                return;
            }
            tx = service.getCharacteristic(TX_UUID);
            rx = service.getCharacteristic(RX_UUID);

            // Notifications of RX on, at the phone and in the module (its CCCD)
            BluetoothGattDescriptor descriptor = rx.getDescriptor(CLIENT_UUID);
            if (!g.setCharacteristicNotification(rx, true) || descriptor == null) {
                g.disconnect();
                return;
            }
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            g.writeDescriptor(descriptor);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                g.disconnect();
                return;
            }
            mbConnected = true;
            for (Callback callback : mCallbacks)
                callback.onConnected(BluetoothLeUart.this);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            synchronized (mWriteLock) {
                mbWriting = false;
                mWriteLock.notifyAll();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            for (Callback callback : mCallbacks)
                callback.onReceive(BluetoothLeUart.this, characteristic);
        }
    };
}
