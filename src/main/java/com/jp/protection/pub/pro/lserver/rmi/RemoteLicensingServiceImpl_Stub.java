package com.jp.protection.pub.pro.lserver.rmi;

import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;

import dev.util.StringUtils;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Map;

public final class RemoteLicensingServiceImpl_Stub
    extends RemoteStub
    implements RemoteLicensingService, Remote
{
    private static final long serialVersionUID = 2;
    
    private static Method $method_canLockLicense_0;
    private static Method $method_confirmLicenseLock_1;
    private static Method $method_getLicense_2;
    private static Method $method_getTicket_3;
    private static Method $method_getTimeout_4;
    private static Method $method_lockLicense_5;
    private static Method $method_unlockLicense_6;
    
    static Class serviceClassCache; // RemoteLicensingService
    static Class requestClassCache; // LicenseData$Request
    static Class stringClassCache; // java.lang.String
    static Class mapClassCache; // java.util.Map
    
    // messages for the error paths
    private static final String[] strings = {
        decodeString(decodeChars("\u000fl)6\u001a\u0016c?6\u001dZa%6\u001a\u0011g)s\u001c\u0002a(#\r\u0013m#")),
        decodeString(decodeChars("\u0009v81Y\u0019n, \nZk#:\r\u0013c!:\u0003\u001bv$<\u0017Zd,:\u0015\u001ff"))
    };
    
    static {
        try {
            if (false)
                throw new NoSuchMethodException();
            
            final Class serviceRLSClazz = (serviceClassCache != null) ? serviceClassCache
                : (serviceClassCache = classForName(decodeString(
                    decodeChars("\u0019m }\u0013\n,=!\u0016\u000eg.'\u0010\u0015lc#\u000c\u0018,=!\u0016Tn>6\u000b\u000cg?}\u000b\u0017kc\u0001\u001c\u0017m965\u0013a(=\n\u0013l*\u0000\u001c\u0008t$0\u001c"))));
            final String methodStaticName0 = decodeString(decodeChars("\u0019c#\u001f\u0016\u0019i\u0001:\u001a\u001fl>6"));
            final Class requestClazz = (requestClassCache != null) ? requestClassCache
                : (requestClassCache = classForName(
                    decodeString(decodeChars("\u0019m }\u0013\n,=!\u0016\u000eg.'\u0010\u0015lc#\u000c\u0018,=!\u0016Tn>6\u000b\u000cg?}5\u0013a(=\n\u001fF,'\u0018^P(\"\u000c\u001fq9"))));
            final Class mapClazz = (mapClassCache != null) ? mapClassCache
                : (mapClassCache = classForName(decodeString(decodeChars("\u0010c;2W\u000fv$?W7c="))));
            final Class[] paramTypes0 = new Class[] { requestClazz, mapClazz };
            
            $method_canLockLicense_0 = serviceRLSClazz.getMethod(methodStaticName0, paramTypes0);
            
            final Class serviceRLSClazz2 = (serviceClassCache != null) ? serviceClassCache
                : (serviceClassCache = classForName(decodeString(
                    decodeChars("\u0019m }\u0013\n,=!\u0016\u000eg.'\u0010\u0015lc#\u000c\u0018,=!\u0016Tn>6\u000b\u000cg?}\u000b\u0017kc\u0001\u001c\u0017m965\u0013a(=\n\u0013l*\u0000\u001c\u0008t$0\u001c"))));
            final String methodStaticName1 = decodeString(decodeChars("\u0019m#5\u0010\u0008o\u0001:\u001a\u001fl>65\u0015a&"));
            final Class stringClazz = (stringClassCache != null) ? stringClassCache
                : (stringClassCache = classForName(
                    decodeString(decodeChars("\u0010c;2W\u0016c#4W)v?:\u0017\u001d"))));
            final Class mapClazz2 = (mapClassCache != null) ? mapClassCache
                : (mapClassCache = classForName(decodeString(decodeChars("\u0010c;2W\u000fv$?W7c="))));
            final Class[] paramTypes1 = new Class[] { stringClazz, mapClazz2 };
            
            $method_confirmLicenseLock_1 = serviceRLSClazz2.getMethod(methodStaticName1,
                paramTypes1);
            
            final Class serviceRLSClazz3 = (serviceClassCache != null) ? serviceClassCache
                : (serviceClassCache = classForName(decodeString(
                    decodeChars("\u0019m }\u0013\n,=!\u0016\u000eg.'\u0010\u0015lc#\u000c\u0018,=!\u0016Tn>6\u000b\u000cg?}\u000b\u0017kc\u0001\u001c\u0017m965\u0013a(=\n\u0013l*\u0000\u001c\u0008t$0\u001c"))));
            final String methodStaticName2 = decodeString(decodeChars("\u001dg9\u001f\u0010\u0019g# \u001c"));
            final Class requestClazz2 = (requestClassCache != null) ? requestClassCache
                : (requestClassCache = classForName(
                    decodeString(decodeChars("\u0019m }\u0013\n,=!\u0016\u000eg.'\u0010\u0015lc#\u000c\u0018,=!\u0016Tn>6\u000b\u000cg?}5\u0013a(=\n\u001fF,'\u0018^P(\"\u000c\u001fq9"))));
            final Class mapClazz3 = (mapClassCache != null) ? mapClassCache
                : (mapClassCache = classForName(decodeString(decodeChars("\u0010c;2W\u000fv$?W7c="))));
            final Class[] paramTypes2 = new Class[] { requestClazz2, mapClazz3, int.class };
            
            $method_getLicense_2 = serviceRLSClazz3.getMethod(methodStaticName2, paramTypes2);
            
            final Class serviceRLSClazz4 = (serviceClassCache != null) ? serviceClassCache
                : (serviceClassCache = classForName(decodeString(
                    decodeChars("\u0019m }\u0013\n,=!\u0016\u000eg.'\u0010\u0015lc#\u000c\u0018,=!\u0016Tn>6\u000b\u000cg?}\u000b\u0017kc\u0001\u001c\u0017m965\u0013a(=\n\u0013l*\u0000\u001c\u0008t$0\u001c"))));
            final String methodStaticName3 = decodeString(decodeChars("\u001dg9\u0007\u0010\u0019i('"));
            
            $method_getTicket_3 = serviceRLSClazz4.getMethod(methodStaticName3);
            
            final Class serviceRLSClazz5 = (serviceClassCache != null) ? serviceClassCache
                : (serviceClassCache = classForName(decodeString(
                    decodeChars("\u0019m }\u0013\n,=!\u0016\u000eg.'\u0010\u0015lc#\u000c\u0018,=!\u0016Tn>6\u000b\u000cg?}\u000b\u0017kc\u0001\u001c\u0017m965\u0013a(=\n\u0013l*\u0000\u001c\u0008t$0\u001c"))));
            final String methodStaticName4 = decodeString(decodeChars("\u001dg9\u0007\u0010\u0017g\"&\r"));
            
            $method_getTimeout_4 = serviceRLSClazz5.getMethod(methodStaticName4);
            
            final Class serviceRLSClazz6 = (serviceClassCache != null) ? serviceClassCache
                : (serviceClassCache = classForName(decodeString(
                    decodeChars("\u0019m }\u0013\n,=!\u0016\u000eg.'\u0010\u0015lc#\u000c\u0018,=!\u0016Tn>6\u000b\u000cg?}\u000b\u0017kc\u0001\u001c\u0017m965\u0013a(=\n\u0013l*\u0000\u001c\u0008t$0\u001c"))));
            final String methodStaticName5 = decodeString(decodeChars("\u0016m.85\u0013a(=\n\u001f"));
            final Class requestClazz3 = (requestClassCache != null) ? requestClassCache
                : (requestClassCache = classForName(
                    decodeString(decodeChars("\u0019m }\u0013\n,=!\u0016\u000eg.'\u0010\u0015lc#\u000c\u0018,=!\u0016Tn>6\u000b\u000cg?}5\u0013a(=\n\u001fF,'\u0018^P(\"\u000c\u001fq9"))));
            final Class mapClazz4 = (mapClassCache != null) ? mapClassCache
                : (mapClassCache = classForName(decodeString(decodeChars("\u0010c;2W\u000fv$?W7c="))));
            final Class[] paramTypes3 = new Class[] { requestClazz3, mapClazz4 };
            
            $method_lockLicense_5 = serviceRLSClazz6.getMethod(methodStaticName5, paramTypes3);
            
            final Class serviceRLSClazz7 = (serviceClassCache != null) ? serviceClassCache
                : (serviceClassCache = classForName(decodeString(
                    decodeChars("\u0019m }\u0013\n,=!\u0016\u000eg.'\u0010\u0015lc#\u000c\u0018,=!\u0016Tn>6\u000b\u000cg?}\u000b\u0017kc\u0001\u001c\u0017m965\u0013a(=\n\u0013l*\u0000\u001c\u0008t$0\u001c"))));
            final String methodStaticName6 = decodeString(decodeChars("\u000fl!<\u001a\u0011N$0\u001c\u0014q("));
            final Class stringClazz2 = (stringClassCache != null) ? stringClassCache
                : (stringClassCache = classForName(
                    decodeString(decodeChars("\u0010c;2W\u0016c#4W)v?:\u0017\u001d"))));
            final Class mapClazz5 = (mapClassCache != null) ? mapClassCache
                : (mapClassCache = classForName(decodeString(decodeChars("\u0010c;2W\u000fv$?W7c="))));
            final Class[] paramTypes4 = new Class[] { stringClazz2, mapClazz5 };
            
            $method_unlockLicense_6 = serviceRLSClazz7.getMethod(methodStaticName6, paramTypes4);
        }
        catch (NoSuchMethodException e) {
            throw new NoSuchMethodError(strings[1]);
        }
    }

    public RemoteLicensingServiceImpl_Stub(final RemoteRef ref) {
        super(ref);
    }

    @Override
    public LicensingServiceResult canLockLicense(final LicenseData.Request param0,
        final Map param1) throws RemoteException {
        try {
            final Object result = ref.invoke(this, $method_canLockLicense_0, new Object[] { param0, param1 }, -4015216711165045558L);
            return (LicensingServiceResult)result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException(strings[0], e);
        }
    }

    @Override
    public LicensingServiceResult confirmLicenseLock(final String param0,
        final Map param1) throws RemoteException {
        try {
            final Object result = ref.invoke(this, $method_confirmLicenseLock_1, new Object[] { param0, param1 }, 4289758994790440069L);
            return (LicensingServiceResult)result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException(strings[0], e);
        }
    }

    @Override
    public LicensingServiceResult.LicenseResult getLicense(final LicenseData.Request param0,
        final Map param1,
        final int param2) throws RemoteException {
        int counter = RmiLicensingServiceProvider.LicensingServiceImpl.z;
        LicensingServiceResult.LicenseResult lr;
        try {
            final Object result = ref.invoke(this, $method_getLicense_2, new Object[] { param0, param1, new Integer(param2) }, -6113105457376856239L);
            lr = (LicensingServiceResult.LicenseResult)result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException(strings[0], e);
        }
        if (StringUtils.z) {
            counter++;
            RmiLicensingServiceProvider.LicensingServiceImpl.z = counter;
        }
        return lr;
    }

    @Override
    public String getTicket() throws RemoteException {
        try {
            final Object result = ref.invoke(this, $method_getTicket_3, null, 4572737807391544267L);
            return (String)result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException(strings[0], e);
        }
    }

    @Override
    public long getTimeout() throws RemoteException {
        try {
            final Object result = ref.invoke(this, $method_getTimeout_4, null, 7385521208972423806L);
            return ((Long)result).longValue();
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException(strings[0], e);
        }
    }

    @Override
    public LicensingServiceResult lockLicense(final LicenseData.Request param0,
        final Map param1) throws RemoteException {
        try {
            final Object result = ref.invoke(this, $method_lockLicense_5, new Object[] { param0, param1 }, 4376350761089218872L);
            return (LicensingServiceResult)result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException(strings[0], e);
        }
    }

    @Override
    public LicensingServiceResult unlockLicense(final String param0,
        final Map param1) throws RemoteException {
        try {
            final Object result = ref.invoke(this, $method_unlockLicense_6, new Object[] { param0, param1 }, 8432014880176413130L);
            return (LicensingServiceResult)result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException(strings[0], e);
        }
    }

    // resolves a class by name, turning a missing class into NoClassDefFoundError
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    private static char[] decodeChars(String input) {
        final char[] chars = input.toCharArray();
        final char[] decoded = chars;
        final int length0 = decoded.length;
        if (length0 < 2 && length0 != 0) {
            decoded[0] ^= 'y';
        }
        return chars;
    }
    
    // xors every char with a five-char key; the first char is always processed
    private static String decodeString(final char[] chars) {
        char[] decoded = chars;
        final int length = decoded.length;
        int index = 0;
        int c = 0;
        while (true) {
            int constant;
            switch (index % 5) {
            default:
                constant = 'y';
                break;
            case 0:
                constant = 'z';
                break;
            case 1:
                constant = 2;
                break;
            case 2:
                constant = 'M';
                break;
            case 3:
                constant = 'S';
                break;
            case 4:
                constant = 'y';
                break;
            }
            decoded[c] ^= (char)constant;
            final boolean bit = ++index >= length;
            if (bit) {
                return new String(decoded).intern();
            }
            decoded = chars;
            c = index;
        }
    }

}
