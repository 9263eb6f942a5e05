/*
 * Sets the repository field directly on a MemberServiceImpl, such as one from MemberRecordFactory.
 */
package com.valbetor.memberCenter.data;

import com.valbetor.memberCenter.repository.MemberRepository;
import com.valbetor.memberCenter.service.impl.MemberServiceImpl;

public final class MemberRecordInjector {
  public static void inject(MemberServiceImpl instance, MemberRepository memberRepository) {
    instance.memberRepository = memberRepository;
  }
}
