/*
 * Wraps RegisterUserInterface: the registration body goes through unchanged, and the caller gets
 * back the unstarted Call to run.
 */
package com.ixviZa.clean.data.chatAPIv4.repository

import com.ixviZa.clean.data.chatAPIv4.interfaces.RegisterUserInterface
import com.ixviZa.clean.domain.entities.chatV4.registerUser.RegisterUserRequest

class RegisterUserRepository(val registerUserInterface: RegisterUserInterface) {
    fun registerUser(body: RegisterUserRequest) = registerUserInterface.registerUser(body)
}
