package com.valbetor.memberCenter.module;

import com.valbetor.memberCenter.service.MemberService;
import com.valbetor.memberCenter.service.impl.MemberServiceImpl;

import dagger.internal.Preconditions;

public final class MemberServiceProvider {
  /**
   * Hands the implementation to {@link ServiceModule#provideMemberService(MemberServiceImpl)} and
   * returns what the module gives back.
   */
  public static MemberService provideService(ServiceModule instance, MemberServiceImpl memberServiceImpl) {
    return Preconditions.checkNotNull(
        instance.provideMemberService(memberServiceImpl),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
