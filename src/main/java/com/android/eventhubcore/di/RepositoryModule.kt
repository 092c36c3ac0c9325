package com.android.eventhubcore.di

import com.android.eventhubcore.data.EventHubEnvironment
import com.android.eventhubcore.repository.EventHubRepository

internal object RepositoryModule {

    fun provideRepository(environment: EventHubEnvironment): EventHubRepository =
        EventHubRepository(NetworkModule.provideService(environment))
}
