/*
 * Defines a Binder interface for an audio command service with eight calls: key/value parameter
 * strings, opening and closing TV audio, a port gain change, an event carrying three ints, and
 * output devices passed as byte arrays. A client hands an IBinder to Stub.asInterface, which
 * returns the service object itself when it lives in the same process and otherwise wraps the
 * binder in Proxy. Proxy writes the interface token and arguments into a Parcel and sends them
 * under a fixed transaction code. On the service side, Stub.onTransact checks the token, reads the
 * arguments back in the same order, calls the abstract method and writes the outcome into the
 * reply. When the remote side does not handle a code, Proxy can fall back to one process-wide
 * default implementation registered through setDefaultImpl.
 */
package com.zenvarel.audioservice.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAudioSystemCmdService extends IInterface
{
    /**
     * Service-side base class: a concrete service extends it and implements the eight methods, and
     * Binder delivers incoming calls to onTransact.
     */
    public static abstract class Stub extends Binder implements IAudioSystemCmdService
    {
        /**
         * Sent as the interface token on every call and checked by enforceInterface, so a Parcel
         * written for another interface is rejected.
         */
        private static final String DESCRIPTOR = "com.zenvarel.audioservice.services.IAudioSystemCmdService";
        /**
         * Proxy and onTransact must agree on these codes; changing one number on only one side
         * would make every call to it fail or reach the wrong method.
         */
        static final int TRANSACTION_closeTvAudio = 6;
        static final int TRANSACTION_getOutputDevices = 8;
        static final int TRANSACTION_getParameters = 2;
        static final int TRANSACTION_handleAdtvAudioEvent = 3;
        static final int TRANSACTION_openTvAudio = 5;
        static final int TRANSACTION_setOutputDevices = 7;
        static final int TRANSACTION_setParameters = 1;
        static final int TRANSACTION_updateAudioPortGain = 4;

        public Stub()
        {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // finds it and asInterface returns it directly instead of a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static IAudioSystemCmdService asInterface(IBinder obj)
        {
            // A null binder yields null rather than a Proxy around nothing.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from another process has no local interface, so calls to it are marshalled
            // through Proxy.
            if (iin == null || !(iin instanceof IAudioSystemCmdService)) {
                return new Proxy(obj);
            }
            return (IAudioSystemCmdService)iin;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            // Every case except TRANSACTION_getOutputDevices returns inside the switch; code 8
            // matches its empty case, leaves the switch and is handled by the lines after it.
            switch (code)
            {
            default:
                // Unknown codes go to Binder, which handles its own system transactions.
                return super.onTransact(code, data, reply, flags);
            case INTERFACE_TRANSACTION:
                // Answers a query for the interface name with the descriptor.
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_setParameters:
                data.enforceInterface(DESCRIPTOR);
                setParameters(data.readString());
                // The no-exception marker must come before any result, because Proxy calls
                // readException before reading the value.
                reply.writeNoException();
                return true;
            case TRANSACTION_getParameters:
                data.enforceInterface(DESCRIPTOR);
                String _result = getParameters(data.readString());
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            case TRANSACTION_handleAdtvAudioEvent:
                data.enforceInterface(DESCRIPTOR);
                // Java evaluates arguments left to right, so the three ints reach the method as
                // event, value1, value2, the same order in which Proxy writes them.
                handleAdtvAudioEvent(data.readInt(), data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            case TRANSACTION_updateAudioPortGain:
                data.enforceInterface(DESCRIPTOR);
                updateAudioPortGain(data.readInt());
                reply.writeNoException();
                return true;
            case TRANSACTION_openTvAudio:
                data.enforceInterface(DESCRIPTOR);
                openTvAudio(data.readInt());
                reply.writeNoException();
                return true;
            case TRANSACTION_closeTvAudio:
                data.enforceInterface(DESCRIPTOR);
                closeTvAudio();
                reply.writeNoException();
                return true;
            case TRANSACTION_setOutputDevices:
                data.enforceInterface(DESCRIPTOR);
                int _result1 = setOutputDevices(data.createByteArray());
                reply.writeNoException();
                reply.writeInt(_result1);
                return true;
            case TRANSACTION_getOutputDevices:
            }
            // Only code 8 reaches this point, since every other path has already returned.
            data.enforceInterface(DESCRIPTOR);
            byte[] _result4 = getOutputDevices();
            reply.writeNoException();
            reply.writeByteArray(_result4);
            return true;
        }

        /**
         * The default can be set once per process; a second non-null or null call after a
         * successful one throws, while a null argument on the first call returns false and leaves
         * the field unset.
         */
        public static boolean setDefaultImpl(IAudioSystemCmdService impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IAudioSystemCmdService getDefaultImpl()
        {
            return Stub.Proxy.sDefaultImpl;
        }

        public IBinder asBinder()
        {
            return this;
        }

        private static class Proxy implements IAudioSystemCmdService
        {
            /**
             * Shared by every Proxy in the process and set only through Stub.setDefaultImpl.
             */
            public static IAudioSystemCmdService sDefaultImpl;
            /**
             * The remote binder every call goes through; asBinder hands it out as is.
             */
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            public IBinder asBinder()
            {
                return mRemote;
            }

            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            public void setParameters(String keyvalues)
                    throws RemoteException
            {
                // Both Parcels come from the platform pool and are given back in the finally
                // block, even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(keyvalues);
                    // transact returns false when the remote side did not handle this code; its
                    // own exceptions arrive in the reply instead.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setParameters, _data, _reply, 0);
                    // The default implementation is used only when the call went unhandled and a
                    // default is registered; otherwise readException rethrows any exception
                    // written by the remote side.
                    if (_status || getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        getDefaultImpl().setParameters(keyvalues);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getParameters(String keys)
                    throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(keys);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getParameters, _data, _reply, 0);
                    // Same fallback rule as setParameters: the default answers only for an
                    // unhandled call, and then the reply is never read.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getParameters(keys);
                    }
                    _reply.readException();
                    // Returns whatever string the service wrote, which can be null.
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void handleAdtvAudioEvent(int event, int value1, int value2)
                    throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The write order here has to match the read order in onTransact case 3.
                    _data.writeInt(event);
                    _data.writeInt(value1);
                    _data.writeInt(value2);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_handleAdtvAudioEvent, _data, _reply, 0);
                    if (_status || getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        getDefaultImpl().handleAdtvAudioEvent(event, value1, value2);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void updateAudioPortGain(int diff)
                    throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The int is passed through unchanged; what the service does with it is up to
                    // the implementation.
                    _data.writeInt(diff);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_updateAudioPortGain, _data, _reply, 0);
                    if (_status || getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        getDefaultImpl().updateAudioPortGain(diff);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void openTvAudio(int delay)
                    throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(delay);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_openTvAudio, _data, _reply, 0);
                    if (_status || getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        getDefaultImpl().openTvAudio(delay);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void closeTvAudio()
                    throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Carries only the interface token, since the method has no arguments.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_closeTvAudio, _data, _reply, 0);
                    if (_status || getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        getDefaultImpl().closeTvAudio();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int setOutputDevices(byte[] audiobuf)
                    throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null array is written as a null marker, which createByteArray on the
                    // service side reads back as null.
                    _data.writeByteArray(audiobuf);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setOutputDevices, _data, _reply, 0);
                    // The default's return value is used only when the remote binder did not
                    // handle the call.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().setOutputDevices(audiobuf);
                    }
                    _reply.readException();
                    // The int the service's setOutputDevices wrote after the no-exception marker.
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public byte[] getOutputDevices()
                    throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getOutputDevices, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getOutputDevices();
                    }
                    _reply.readException();
                    // Reads the array written by onTransact for code 8, with null if the service
                    // returned null.
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * The eight operations every implementation provides; each can throw RemoteException when
     * called through Proxy.
     */
    void setParameters(String value) throws RemoteException;

    String getParameters(String value) throws RemoteException;

    void handleAdtvAudioEvent(int event, int value1, int value2) throws RemoteException;

    void updateAudioPortGain(int diff) throws RemoteException;

    void openTvAudio(int delay) throws RemoteException;

    void closeTvAudio() throws RemoteException;

    int setOutputDevices(byte[] audiobuf) throws RemoteException;

    byte[] getOutputDevices() throws RemoteException;

    /**
     * Implementation that does nothing: void methods are empty, getParameters and getOutputDevices
     * return null, setOutputDevices returns 0, and asBinder returns null, so it has no binder of
     * its own.
     */
    class Default implements IAudioSystemCmdService
    {
        @Override
        public void setParameters(String value) throws RemoteException {}

        @Override
        public String getParameters(String value) throws RemoteException {
            return null;
        }

        @Override
        public void handleAdtvAudioEvent(int event, int value1, int value2) throws RemoteException {}

        @Override
        public void updateAudioPortGain(int diff) throws RemoteException {}

        @Override
        public void openTvAudio(int delay) throws RemoteException {}

        @Override
        public void closeTvAudio() throws RemoteException {}

        @Override
        public int setOutputDevices(byte[] audiobuf) throws RemoteException {
            return 0;
        }

        @Override
        public byte[] getOutputDevices() throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
