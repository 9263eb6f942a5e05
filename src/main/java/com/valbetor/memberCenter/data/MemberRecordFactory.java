package com.valbetor.memberCenter.data;

import com.valbetor.memberCenter.service.impl.MemberServiceImpl;

/**
 * Returns a new MemberServiceImpl per call; MemberRecordInjector sets its repository.
 */
public final class MemberRecordFactory {
  public static MemberServiceImpl create() {
    return new MemberServiceImpl();
  }
}
