package com.valbetor.baselibrary.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valbetor.baselibrary.data.protocol.BaseResp;

import org.junit.Test;

import java.util.List;

import rx.observers.TestSubscriber;

/** The envelope rule every request rests on: code 200 with data is success, else a BaseException. */
public class BaseRespMapperTest {

    private TestSubscriber<String> map(BaseResp<String> resp) {
        TestSubscriber<String> subscriber = new TestSubscriber<>();
        new BaseRespMapper<String>().call(resp).subscribe(subscriber);
        return subscriber;
    }

    @Test
    public void successGivesTheData() {
        map(new BaseResp<>(200, "ok", "token")).assertValue("token");
    }

    @Test
    public void otherCodesAndMissingDataBecomeBaseExceptions() {
        TestSubscriber<String> refused = map(new BaseResp<>(500, "帳號或密碼錯誤", "x"));
        List<Throwable> errors = refused.getOnErrorEvents();
        assertEquals(1, errors.size());
        BaseException e = (BaseException) errors.get(0);
        assertEquals(500, e.getStatus());
        assertEquals("帳號或密碼錯誤", e.getMsg());

        TestSubscriber<String> empty = map(new BaseResp<>(200, "ok", null));
        assertTrue(empty.getOnErrorEvents().get(0) instanceof BaseException);
        assertEquals(200, ((BaseException) empty.getOnErrorEvents().get(0)).getStatus());
    }
}
