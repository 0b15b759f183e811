/*
 * Binder IPC contract for controlling and querying a scan, in the usual AIDL layout. The Stub runs
 * in the serving process: it receives numbered transactions and dispatches them to its own
 * implementation of the interface methods. The Proxy is what asInterface returns for a binder with
 * no local interface; it packs each call into a Parcel and sends it with a transaction code. Both
 * sides must agree on the descriptor, the codes and the order in which values are written, because
 * a Parcel is read strictly in sequence. Codes 3 and 11 are served through a cast of the stub to
 * ScanBinder.
 */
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
         * Interface token written at the head of every proxy call and checked by enforceInterface
         * on the stub side; it is also the reply to INTERFACE_TRANSACTION. Both ends must hold the
         * same value or each transaction is rejected.
         */
        private static final String DESCRIPTOR = "com.welrozo.mobilesecurity.antimalware.ISuperScanService";
        
        /**
         * Codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION, and each must be
         * identical in Stub and Proxy. The Proxy sends every code here except 3 and 11.
         */
        static final int TRANSACTION_getAppCount = 1;
        static final int TRANSACTION_getFileCount = 2;
        static final int TRANSACTION_getCount = 3;
        static final int TRANSACTION_getCurrentPath = 4;
        static final int TRANSACTION_getScanState = 5;
        static final int TRANSACTION_getScanType = 6;
        static final int TRANSACTION_getIssueCount = 7;
        static final int TRANSACTION_pause = 8;
        static final int TRANSACTION_startScan = 9;
        static final int TRANSACTION_stop = 10;
        static final int TRANSACTION_finishScan = 11;
        static final int TRANSACTION_isScanning = 12;
        
        public Stub() {
            // Registers this object as its own local interface under DESCRIPTOR, so asInterface
            // can hand it straight back to callers in the same process instead of wrapping it in a
            // Proxy.
            attachInterface(this, DESCRIPTOR);
        }
        
        /**
         * Null in gives null out. A binder whose local interface under DESCRIPTOR is a
         * SuperScanInterface is returned as is, so in-process calls skip parceling. Any other
         * binder, including one whose local interface is of another type, is wrapped in a new
         * Proxy.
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
            // The stub is itself the binder, so asBinder returns this object.
            return this;
        }
        
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) 
                throws RemoteException {
            // Each case checks the token, reads arguments in the order the proxy wrote them, calls
            // the method, then writes the reply.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the framework's descriptor query; this is the only case that runs
                    // without an interface token check.
                    reply.writeString(DESCRIPTOR);
                    return true;
                    
                case TRANSACTION_getAppCount:
                    // enforceInterface throws before the method runs if the incoming token differs
                    // from DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    int appCount = getAppCount();
                    // The no-exception header must come before the result, because the proxy calls
                    // readException before it reads any value.
                    reply.writeNoException();
                    reply.writeInt(appCount);
                    return true;
                    
                case TRANSACTION_getFileCount:
                    data.enforceInterface(DESCRIPTOR);
                    int fileCount = getFileCount();
                    reply.writeNoException();
                    reply.writeInt(fileCount);
                    return true;
                    
                case TRANSACTION_getCount:
                    data.enforceInterface(DESCRIPTOR);
                    // The single int argument chooses which count to return and is passed on
                    // without range checks.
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
                    
                case TRANSACTION_getScanType:
                    data.enforceInterface(DESCRIPTOR);
                    int currentType = getScanType();
                    reply.writeNoException();
                    reply.writeInt(currentType);
                    return true;
                    
                case TRANSACTION_getIssueCount:
                    data.enforceInterface(DESCRIPTOR);
                    int issueCount = getIssueCount();
                    reply.writeNoException();
                    reply.writeInt(issueCount);
                    return true;
                    
                case TRANSACTION_pause:
                    data.enforceInterface(DESCRIPTOR);
                    pause();
                    reply.writeNoException();
                    return true;
                    
                case TRANSACTION_startScan:
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read as scanType and then scanKind, matching the proxy's write
                    // order; if only one side were reordered, the two values would be silently
                    // swapped. For example, a proxy call startScan(7, 3) arrives here as scanType
                    // 7 and scanKind 3.
                    int scanType = data.readInt();
                    int scanKind = data.readInt();
                    startScan(scanType, scanKind);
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
                    // As with pause and stop, only the no-exception header goes back, since there
                    // is no result.
                    reply.writeNoException();
                    return true;
                    
                case TRANSACTION_isScanning:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isScanning = isScanning();
                    reply.writeNoException();
                    // Booleans cross the binder as an int, 1 for true and 0 for false.
                    reply.writeInt(isScanning ? 1 : 0);
                    return true;
                    
                default:
                    // Unknown codes fall through to Binder.onTransact, which returns false for
                    // codes it does not handle.
                    return super.onTransact(code, data, reply, flags);
            }
        }
        
        /**
         * Proxy for remote binder communication.
         */
        private static class Proxy implements SuperScanInterface {
            /**
             * Binder that every call is sent through; asBinder hands back this same object.
             */
            public IBinder remote;
            
            public Proxy(IBinder remote) {
                this.remote = remote;
            }
            
            public IBinder asBinder() {
                return remote;
            }
            
            @Override
            public int getAppCount() throws RemoteException {
                // Each proxy call follows one pattern: take a pooled data Parcel and reply Parcel,
                // write the token, and send a synchronous transaction with flags 0. It then
                // rethrows any exception the stub reported, reads the result, and recycles both
                // Parcels in finally, so they return to the pool even when the call throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getAppCount, data, reply, 0);
                    // readException must run before readInt because the stub writes the exception
                    // header ahead of the value.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public int getFileCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getFileCount, data, reply, 0);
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
                    // The served method may return null; writeString and readString carry null
                    // across, so callers can receive null here.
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
            public int getScanType() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getScanType, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public int getIssueCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getIssueCount, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * No result is read, but readException is still called so that a failure in the
             * serving process surfaces here as an exception.
             */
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
            public void startScan(int scanType, int scanKind) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // scanType is written before scanKind because the stub reads them in that
                    // order.
                    data.writeInt(scanType);
                    data.writeInt(scanKind);
                    remote.transact(TRANSACTION_startScan, data, reply, 0);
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
            
            /**
             * Decodes the stub's int; any non-zero value reads as true.
             */
            @Override
            public boolean isScanning() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isScanning, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
    
    /**
     * Get number of apps scanned so far.
     * 
     * @return App count
     * @throws RemoteException if IPC fails
     */
    int getAppCount() throws RemoteException;
    
    /**
     * Get number of files scanned so far.
     * 
     * @return File count
     * @throws RemoteException if IPC fails
     */
    int getFileCount() throws RemoteException;
    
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
     * Get what the current scan covers.
     * 
     * @return Scan type: 3 apps, 4 files, 7 both
     * @throws RemoteException if IPC fails
     */
    int getScanType() throws RemoteException;
    
    /**
     * Get number of issues found.
     * 
     * @return Issue count
     * @throws RemoteException if IPC fails
     */
    int getIssueCount() throws RemoteException;
    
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
     * Start a scan.
     * 
     * @param scanType What to scan: 3 apps, 4 files, 7 both
     * @param scanKind Who asks: 1 the scan screen, 3 the schedule
     * @throws RemoteException if IPC fails
     */
    void startScan(int scanType, int scanKind) throws RemoteException;
}
