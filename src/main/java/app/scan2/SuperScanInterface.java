package app.scan2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Android Binder interface for the scan service.
 * 
 * Provides remote method access for scan control and monitoring.
 */
public interface SuperScanInterface extends IInterface {
    
    /**
     * Local binder stub.
     */
    abstract class Stub extends Binder implements SuperScanInterface {
        
        /**
         * Proxy and stub must use the same descriptor. writeInterfaceToken writes it, and
         * enforceInterface rejects any call whose token differs, so changing it breaks calls from
         * builds that use the old value.
         */
        private static final String DESCRIPTOR = "com.welrozo.mobilesecurity.antimalware.ISuperScanService";
        
        /**
         * These codes are the wire protocol and must match on both sides; renumbering breaks
         * existing clients. Codes 3 and 11 are handled here, but the Proxy has no methods that
         * send them.
         */
        static final int TRANSACTION_getTotalFiles = 1;
        static final int TRANSACTION_getScanMode = 2;
        static final int TRANSACTION_getCount = 3;
        static final int TRANSACTION_getCurrentPath = 4;
        static final int TRANSACTION_getScanState = 5;
        static final int TRANSACTION_getInfectedCount = 6;
        static final int TRANSACTION_getProgress = 7;
        static final int TRANSACTION_pause = 8;
        static final int TRANSACTION_updateProgress = 9;
        static final int TRANSACTION_stop = 10;
        static final int TRANSACTION_finishScan = 11;
        static final int TRANSACTION_isScanning = 12;
        
        public Stub() {
            // Registering this object lets queryLocalInterface return it, so callers in the same
            // process get direct calls with no parceling.
            attachInterface(this, DESCRIPTOR);
        }
        
        /**
         * Null gives null. A binder from the same process returns the stub itself; any other
         * binder is wrapped in a Proxy that sends transactions.
         */
        public static SuperScanInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof SuperScanInterface) {
                return (SuperScanInterface) iInterface;
            }
            return new Proxy(binder);
        }
        
        public IBinder asBinder() {
            return this;
        }
        
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) 
                throws RemoteException {
            switch (code) {
                // Descriptor queries are answered without enforceInterface, because the caller has
                // not written a token yet.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                    
                case TRANSACTION_getTotalFiles:
                    // Throws SecurityException if the caller's token does not match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    int totalFiles = getTotalFiles();
                    // The reply layout is the exception header first and the value second. The
                    // Proxy reads in that same order.
                    reply.writeNoException();
                    reply.writeInt(totalFiles);
                    return true;
                    
                case TRANSACTION_getScanMode:
                    data.enforceInterface(DESCRIPTOR);
                    int scanMode = getScanMode();
                    reply.writeNoException();
                    reply.writeInt(scanMode);
                    return true;
                    
                case TRANSACTION_getCount:
                    data.enforceInterface(DESCRIPTOR);
                    int countType = data.readInt();
                    // not part of the remote interface; served by the local binder
                    int count = ((ScanBinder) this).getCount(countType);
                    reply.writeNoException();
                    reply.writeInt(count);
                    return true;
                    
                case TRANSACTION_getCurrentPath:
                    data.enforceInterface(DESCRIPTOR);
                    String currentPath = getCurrentPath();
                    reply.writeNoException();
                    reply.writeString(currentPath);
                    return true;
                    
                case TRANSACTION_getScanState:
                    data.enforceInterface(DESCRIPTOR);
                    int scanState = getScanState();
                    reply.writeNoException();
                    reply.writeInt(scanState);
                    return true;
                    
                case TRANSACTION_getInfectedCount:
                    data.enforceInterface(DESCRIPTOR);
                    int infectedCount = getInfectedCount();
                    reply.writeNoException();
                    reply.writeInt(infectedCount);
                    return true;
                    
                case TRANSACTION_getProgress:
                    data.enforceInterface(DESCRIPTOR);
                    int progress = getProgress();
                    reply.writeNoException();
                    reply.writeInt(progress);
                    return true;
                    
                case TRANSACTION_pause:
                    data.enforceInterface(DESCRIPTOR);
                    pause();
                    reply.writeNoException();
                    return true;
                    
                case TRANSACTION_updateProgress:
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order the Proxy writes them: current first, then
                    // total.
                    int current = data.readInt();
                    int total = data.readInt();
                    updateProgress(current, total);
                    reply.writeNoException();
                    return true;
                    
                case TRANSACTION_stop:
                    data.enforceInterface(DESCRIPTOR);
                    stop();
                    reply.writeNoException();
                    return true;
                    
                case TRANSACTION_finishScan:
                    data.enforceInterface(DESCRIPTOR);
                    // not part of the remote interface; served by the local binder
                    ((ScanBinder) this).finishScan();
                    reply.writeNoException();
                    return true;
                    
                case TRANSACTION_isScanning:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isScanning = isScanning();
                    reply.writeNoException();
                    // Booleans travel as an int: 1 for true, 0 for false.
                    reply.writeInt(isScanning ? 1 : 0);
                    return true;
                    
                default:
                    // Unknown codes go to Binder, which handles the standard system codes and
                    // returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }
        
        /**
         * Proxy for remote binder communication.
         */
        private static class Proxy implements SuperScanInterface {
            /**
             * Each call obtains two parcels and recycles them in finally, so they are returned
             * even when transact or readException throws.
             */
            public IBinder remote;
            
            public Proxy(IBinder remote) {
                this.remote = remote;
            }
            
            public IBinder asBinder() {
                return remote;
            }
            
            @Override
            public int getTotalFiles() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a blocking two-way call; the reply is filled before
                    // transact returns.
                    remote.transact(TRANSACTION_getTotalFiles, data, reply, 0);
                    // Rethrows any exception the remote side wrote with writeException; otherwise
                    // it skips the no-exception header.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public int getScanMode() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getScanMode, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public String getCurrentPath() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getCurrentPath, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public int getScanState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getScanState, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public int getInfectedCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getInfectedCount, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public int getProgress() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getProgress, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void pause() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_pause, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void updateProgress(int current, int total) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(current);
                    data.writeInt(total);
                    remote.transact(TRANSACTION_updateProgress, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void stop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_stop, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public boolean isScanning() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isScanning, data, reply, 0);
                    reply.readException();
                    // Any non-zero value is read as true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
    
    /**
     * Get total number of files scanned.
     * 
     * @return Total file count
     * @throws RemoteException if IPC fails
     */
    int getTotalFiles() throws RemoteException;
    
    /**
     * Get current scan mode.
     * 
     * @return Scan mode
     * @throws RemoteException if IPC fails
     */
    int getScanMode() throws RemoteException;
    
    /**
     * Get current path being scanned.
     * 
     * @return Current file path
     * @throws RemoteException if IPC fails
     */
    String getCurrentPath() throws RemoteException;
    
    /**
     * Get current scan state.
     * 
     * @return Scan state
     * @throws RemoteException if IPC fails
     */
    int getScanState() throws RemoteException;
    
    /**
     * Get number of infected files found.
     * 
     * @return Infected file count
     * @throws RemoteException if IPC fails
     */
    int getInfectedCount() throws RemoteException;
    
    /**
     * Get scan progress.
     * 
     * @return Progress
     * @throws RemoteException if IPC fails
     */
    int getProgress() throws RemoteException;
    
    /**
     * Pause current scan.
     * 
     * @throws RemoteException if IPC fails
     */
    void pause() throws RemoteException;
    
    /**
     * Stop current scan.
     * 
     * @throws RemoteException if IPC fails
     */
    void stop() throws RemoteException;
    
    /**
     * Check if scan is running.
     * 
     * @return true if scanning
     * @throws RemoteException if IPC fails
     */
    boolean isScanning() throws RemoteException;
    
    /**
     * Update scan progress.
     * 
     * @param current Current progress
     * @param total Total items
     * @throws RemoteException if IPC fails
     */
    void updateProgress(int current, int total) throws RemoteException;
}
