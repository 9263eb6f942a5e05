package com.valbetor.memberCenter.module

import com.valbetor.memberCenter.service.impl.MemberServiceImpl
import com.valbetor.memberCenter.service.MemberService
import dagger.Module
import dagger.Provides

@Module
class ServiceModule {

    /**
     * Every injected MemberService is whatever Dagger supplies for MemberServiceImpl.
     */
    @Provides
    fun provideMemberService(memberServiceImp: MemberServiceImpl): MemberService {
        return memberServiceImp;
    }

}
