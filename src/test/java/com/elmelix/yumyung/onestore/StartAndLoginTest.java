package com.elmelix.yumyung.onestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;

import org.junit.Test;

public class StartAndLoginTest extends HostTestCase {

    @Test
    public void startInitialisesAndRegistersListeners() {
        host.start();
        assertEquals(1, PgpLink.getResultInit());
        assertEvent("initialized true");
        assertTrue(Pgmp2Sdk.getInstance().getEventListener() != null);
    }

    @Test
    public void pangLoginShowsServerMessageThenLogsIn() {
        startToChooser();
        run("tap ibtnChoiceLoginPang", "type eTextPangLoginId tester01", "type eTextPangLoginPass wrong",
                "tap ibtnPangLogin1");
        assertEquals("아이디 또는 비밀번호가 일치하지 않습니다.", host.toasts.get(host.toasts.size() - 1));
        run("type eTextPangLoginPass pass1234", "tap ibtnPangLogin1");
        assertScreen("FragmentLoginAfterNotice");
        run("tap ibtnLoginAfterNoticeClose");
        assertEvent("login accountID=" + platformserver.PlatformServer.findById("tester01").guid);
    }
}
