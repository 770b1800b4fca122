package ru.telvolin.music.data.user

import io.reactivex.Observable

/** The current music user, as last published. */
interface UserDataStore {
    fun latestUser(): UserData
    fun users(): Observable<UserData>
}

/** The store the user center publishes a new user through. */
interface MutableUserDataStore : UserDataStore {
    fun userData(userData: UserData)
}

/** Starts from the persisted user; [users] replays the latest one to each subscriber. */
class UserDataStoreImpl(userRepository: UserRepository) : MutableUserDataStore {
    private val subject = io.reactivex.subjects.BehaviorSubject.createDefault(userRepository.readCurrent())

    override fun latestUser(): UserData = subject.value!!

    override fun users(): Observable<UserData> = subject.distinctUntilChanged()

    override fun userData(userData: UserData) = subject.onNext(userData)
}
