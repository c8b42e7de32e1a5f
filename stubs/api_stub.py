#!/usr/bin/env python3
"""Stand-in for TMR Sales' web API, which can't be had here.

A small working replacement on Python 3's standard library: every request is a POST with a flat
JSON body; every answer is a JSON object with "status_code" ("1" done, "0" refused) and "msg".
It keeps what it is told in memory. The SMS gateway is a device it cannot reach, so each SMS it
"sends" is a line on standard output ("SMS <mobile> <text>"); so is each request it takes
("POST <path> <body>"), for whoever runs it to read.

Start: python3 stubs/api_stub.py PORT  (projects.json and notifications.json beside it)
"""
import json
import os
import random
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
agents = {}   # ten-digit mobile -> registration fields
tokens = {}   # ten-digit mobile -> token fields
visits = []
lock = threading.Lock()


def load(name):
    with open(os.path.join(HERE, name), encoding="utf-8") as f:
        return json.load(f)


def ten_digits(mobile):
    """A mobile number arrives as ten digits or with "+91" before them: the same agent."""
    mobile = (mobile or "").strip()
    return mobile[3:] if mobile.startswith("+91") else mobile


def say(line):
    print(line, flush=True)


def done(msg, **more):
    return dict(status_code="1", msg=msg, **more)


def refused(msg):
    return dict(status_code="0", msg=msg)


def send_otp(body):
    mobile = ten_digits(body.get("mobile_number"))
    if len(mobile) != 10 or not mobile.isdigit():
        return refused("Invalid mobile number")
    code = "%04d" % random.randint(0, 9999)
    say("SMS +91%s TMR: Your OTP is %s#" % (mobile, code))
    return done("OTP sent to your mobile")


def register_agent(body):
    mobile = ten_digits(body.get("mobile_number"))
    if not mobile or not body.get("password"):
        return refused("Mobile number and password are required")
    if mobile in agents:
        return refused("This mobile number is already registered")
    agents[mobile] = dict(body)
    return done("Registration successful")


def authenticate(body):
    agent = agents.get(ten_digits(body.get("mobile_number")))
    if agent is None or agent.get("password") != body.get("password"):
        return refused("Invalid mobile number or password")
    return done("Login successful", name=agent.get("name", ""), email=agent.get("email", ""))


def reset_password(body):
    agent = agents.get(ten_digits(body.get("mobile_number")))
    if agent is None:
        return refused("This mobile number is not registered")
    if not body.get("password"):
        return refused("Password is required")
    agent["password"] = body["password"]
    return done("Password changed")


def get_projects(body):
    if ten_digits(body.get("mobile_number")) not in agents:
        return refused("Unknown agent")
    return done("Projects", projects=load("projects.json"))


def save_site_visit(body):
    if ten_digits(body.get("mobile_number")) not in agents:
        return refused("Unknown agent")
    visits.append(dict(body))
    return done("Site visit saved")


def get_notifications(body):
    try:
        last = int(body.get("last_record_id") or 0)
    except ValueError:
        return refused("Invalid last_record_id")
    newer = [n for n in load("notifications.json") if int(n["id"]) > last]
    return done("Notifications", notifications=newer)


def update_token(body):
    mobile = ten_digits(body.get("mobile_number"))
    if not mobile or not body.get("token_id"):
        return refused("Mobile number and token are required")
    tokens[mobile] = dict(body)
    return done("Token updated")


ENDPOINTS = {
    "sendOTP.php": send_otp,
    "register_agent.php": register_agent,
    "authenticate.php": authenticate,
    "resetPassword.php": reset_password,
    "getProjects.php": get_projects,
    "saveSiteVisit.php": save_site_visit,
    "getNotifications.php": get_notifications,
    "updatetoken.php": update_token,
}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8")
        path = self.path.split("?")[0]
        endpoint = ENDPOINTS.get(path.rsplit("/", 1)[-1])
        try:
            body = json.loads(raw or "{}")
        except ValueError:
            body = None
        say("POST %s %s" % (path, raw))
        if endpoint is None:
            self.answer(404, refused("No such endpoint"))
        elif not isinstance(body, dict):
            self.answer(400, refused("The body must be a JSON object"))
        else:
            with lock:
                self.answer(200, endpoint(body))

    def answer(self, status, obj):
        data = json.dumps(obj).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, fmt, *args):
        pass


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    say("READY %d" % port)
    server.serve_forever()
