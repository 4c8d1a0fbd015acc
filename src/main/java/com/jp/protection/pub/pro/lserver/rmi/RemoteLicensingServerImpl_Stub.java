package com.jp.protection.pub.pro.lserver.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class RemoteLicensingServerImpl_Stub extends RemoteStub implements RemoteLicensingServer, Remote {
    static java.lang.Class class$com$jp$protection$pub$pro$lserver$rmi$RemoteLicensingServer;
    static java.lang.Class class$java$lang$String;
    static java.lang.Class class$java$util$Map;

    private static final java.lang.String[] strings = new java.lang.String[] {
            decodeString(decodeChars("T\u001a?{nM\u0015){i\u0001\u00173{nJ\u0011?>hY\u0017>nyH\u001b5")), /* 0 */
            decodeString(decodeChars("R\u0000.|-B\u0018:m~\u0001\u001d5wyH\u00157ww@\u00002qc\u0001\u0012:waD\u0010")) /* 1 */
    };

    public RemoteLicensingServerImpl_Stub(RemoteRef ref) {
        super(ref);
    }

    public RemoteLicensingService createLicensingService(java.util.Map map) throws RemoteException {
        try {
            Object $result = ref.invoke(this, $method_createLicensingService_0, new java.lang.Object[]{map}, 6854007728908301758L);
            return ((RemoteLicensingService) ($result));
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new UnexpectedException(strings[0], e);
        }
    }

    public void releaseLicensingService(java.lang.String licensingId) throws RemoteException {
        try {
            ref.invoke(this, $method_releaseLicensingService_1, new java.lang.Object[]{licensingId}, -2278894085064325981L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new UnexpectedException(strings[0], e);
        }
    }

    // Methods from remote interfaces

    // Type RemoteLicensingService createLicensingService(Map)
    private static java.lang.reflect.Method $method_createLicensingService_0;

    static  {
        try {
            java.lang.Class clszz = class$com$jp$protection$pub$pro$lserver$rmi$RemoteLicensingServer;
            if (clszz == null) {
                clszz = class$(decodeString(decodeChars("B\u001b60gQZ+lbU\u00118jdN\u001aunxCZ+lb\u000f\u0018({\u007fW\u0011)0\u007fL\u001duLhL\u001b/{AH\u0017>p~H\u001a<MhS\u0002>l")));
                class$com$jp$protection$pub$pro$lserver$rmi$RemoteLicensingServer = clszz;
            }
            java.lang.Class[] $param_Map_1 = new java.lang.Class[1];
            java.lang.Class paramClass = class$java$util$Map;
            if (paramClass == null) {
                paramClass = class$(decodeString(decodeChars("K\u0015-\u007f#T\u00002r#l\u0015+")));
                class$java$util$Map = paramClass;
            }
            $param_Map_1[0] = paramClass;
            $method_createLicensingService_0 = clszz.getMethod(decodeString(decodeChars("B\u0006>\u007fyD82}hO\u00072pjr\u0011)hdB\u0011")), $param_Map_1);
        } catch (java.lang.NoSuchMethodException e) {
            throw new NoSuchMethodError(strings[1]);
        }
    }

    // Type void releaseLicensingService(String)
    private static java.lang.reflect.Method $method_releaseLicensingService_1;

    static  {
        try {
            java.lang.Class clszz = class$com$jp$protection$pub$pro$lserver$rmi$RemoteLicensingServer;
            if (clszz == null) {
                clszz = class$(decodeString(decodeChars("B\u001b60gQZ+lbU\u00118jdN\u001aunxCZ+lb\u000f\u0018({\u007fW\u0011)0\u007fL\u001duLhL\u001b/{AH\u0017>p~H\u001a<MhS\u0002>l")));
                class$com$jp$protection$pub$pro$lserver$rmi$RemoteLicensingServer = clszz;
            }
            java.lang.Class[] $param_String_2 = new java.lang.Class[1];
            java.lang.Class paramClass = class$java$lang$String;
            if (paramClass == null) {
                paramClass = class$(decodeString(decodeChars("K\u0015-\u007f#M\u00155y#r\u0000)wcF")));
                class$java$lang$String = paramClass;
            }
            $param_String_2[0] = paramClass;
            $method_releaseLicensingService_1 = clszz.getMethod(decodeString(decodeChars("S\u00117{lR\u0011\u0017wnD\u001a(wcF'>l{H\u0017>")), $param_String_2);
        } catch (java.lang.NoSuchMethodException e) {
            throw new NoSuchMethodError(strings[1]);
        }
    }

    private static final long serialVersionUID = 2;
    
    private static char[] decodeChars(String s) {
        
        char[] str = s.toCharArray();
        
        // a single-character string gets its only char xored with 13; an empty one never leaves the loop
        for (;;) {
            if (str.length >= 2) break;
            if (str.length == 0) continue;
            str[0] ^= 13;
            break;
        }
        
        return str;
    }

    private static String decodeString(char[] str) {
        
        // every char is xored with 33, 116, 91, 30, 13 in turn, chosen by its index modulo 5
        
        int length = str.length;
        int index = 0;
        
        do {
            str[index] ^= ((index % 5 == 0) ? 33 : (index % 5 == 1) ? 116 : (index % 5 == 2) ? 91 : (index % 5 == 3) ? 30 : 13);
            index++;
        } while (index < length);
        
        return new String(str).intern();
    }

    static java.lang.Class class$(java.lang.String name) {
        try {
            return java.lang.Class.forName(name);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

}
