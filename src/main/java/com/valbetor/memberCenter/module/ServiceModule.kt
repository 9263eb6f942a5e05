package com.valbetor.memberCenter.module

import com.valbetor.memberCenter.data.MemberRepositoryImpl
import com.valbetor.memberCenter.repository2.MemberRepository
import dagger.Module
import dagger.Provides

@Module
class ServiceModule {

    /**
     * Every injected MemberRepository is whatever Dagger supplies for MemberRepositoryImpl.
     */
    @Provides
    fun provideMemberService(memberServiceImp: MemberRepositoryImpl): MemberRepository {
        return memberServiceImp;
    }

}
