package backend;

/** Test helper: the share-SDK stand-in signs in one fixed WeChat user; this frees it on the stand-in. */
public final class WeChatUser {
    private WeChatUser() {
    }

    /** Drops the accounts made by that user's sign-in alone and unbinds it from the others. */
    public static void forget(BackendServer server) {
        String id = Codec.scramble("Wechat-openid");
        synchronized (server) {
            server.accounts.all.removeIf(a -> a.phone.isEmpty() && id.equals(a.authenId));
            server.accounts.toBind.clear();
            for (Account a : server.accounts.all) {
                if (id.equals(a.authenId)) {
                    a.authenId = "";
                    a.unionId = "";
                }
            }
        }
    }
}
